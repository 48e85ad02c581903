/*
 * Supplies the Session from PianoActivityModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideSessionFactory implements Factory<Session> {
  private final PianoActivityModule module;

  /**
   * create and this constructor do the same thing; create only changes the returned type to the
   * Factory interface.
   */
  public PianoActivityModule_ProvideSessionFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Session get() {
    Session provided = module.provideSession();
    // A null Session is refused at once, so no injected field is left holding null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Session> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideSessionFactory(module);
  }
}
