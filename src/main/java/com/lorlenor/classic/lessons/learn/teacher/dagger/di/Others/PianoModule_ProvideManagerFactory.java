/*
 * Supplies the support-library FragmentManager from PianoModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoModule_ProvideManagerFactory implements Factory<FragmentManager> {
  private final PianoModule module;

  public PianoModule_ProvideManagerFactory(PianoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    FragmentManager provided = module.provideManager();
    // Rejects a null manager at once, since the provider is not declared @Nullable and the
    // injected field would otherwise hold null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(PianoModule module) {
    return new PianoModule_ProvideManagerFactory(module);
  }
}
