/*
 * Supplies the Context from PianoModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoModule_ProvideContextFactory implements Factory<Context> {
  private final PianoModule module;

  public PianoModule_ProvideContextFactory(PianoModule module) {
    // Checked only when assertions are enabled; otherwise the module is stored as given and a null
    // one fails only on the first get().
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

  public static Factory<Context> create(PianoModule module) {
    return new PianoModule_ProvideContextFactory(module);
  }
}
