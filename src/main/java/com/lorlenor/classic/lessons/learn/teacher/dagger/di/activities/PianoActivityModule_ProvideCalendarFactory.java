/*
 * Supplies a Calendar from PianoActivityModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import java.util.Calendar;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideCalendarFactory implements Factory<Calendar> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideCalendarFactory(PianoActivityModule module) {
    // Only checked with assertions enabled; a null module otherwise shows up at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Calendar get() {
    Calendar provided = module.provideCalendar();
    // A null Calendar is refused here, before any injected code could call methods on it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Calendar> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideCalendarFactory(module);
  }
}
