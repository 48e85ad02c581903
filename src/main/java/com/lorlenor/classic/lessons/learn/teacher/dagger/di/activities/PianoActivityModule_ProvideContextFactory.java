/*
 * Supplies the Context from PianoActivityModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideContextFactory implements Factory<Context> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideContextFactory(PianoActivityModule module) {
    // Checked only with assertions enabled. create() passes the module straight through, so both
    // paths rely on the caller giving a non-null module.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideContextFactory(module);
  }
}
