/*
 * Supplies a SimpleDateFormat from PianoActivityModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import java.text.SimpleDateFormat;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideFormatFactory implements Factory<SimpleDateFormat> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideFormatFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SimpleDateFormat get() {
    // SimpleDateFormat is not thread-safe. If provideFormat returns one shared instance, code on
    // different threads must not format with it at the same time.
    SimpleDateFormat provided = module.provideFormat();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SimpleDateFormat> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideFormatFactory(module);
  }
}
