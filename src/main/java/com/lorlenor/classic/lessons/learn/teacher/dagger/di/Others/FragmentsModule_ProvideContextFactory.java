/*
 * Supplies the Context from FragmentsModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class FragmentsModule_ProvideContextFactory implements Factory<Context> {
  private final FragmentsModule module;

  public FragmentsModule_ProvideContextFactory(FragmentsModule module) {
    // Assertions run only when enabled at runtime, so without them a null module surfaces later,
    // as a NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null here becomes an error at once rather than an injected null field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(FragmentsModule module) {
    return new FragmentsModule_ProvideContextFactory(module);
  }
}
