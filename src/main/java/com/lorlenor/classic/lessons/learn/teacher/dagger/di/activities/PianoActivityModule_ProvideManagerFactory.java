/*
 * Supplies the support-library FragmentManager from PianoActivityModule to objects built by
 * Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideManagerFactory implements Factory<FragmentManager> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideManagerFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    FragmentManager provided = module.provideManager();
    // A null manager fails here with a NullPointerException, so no field injected through this
    // factory ends up null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideManagerFactory(module);
  }
}
