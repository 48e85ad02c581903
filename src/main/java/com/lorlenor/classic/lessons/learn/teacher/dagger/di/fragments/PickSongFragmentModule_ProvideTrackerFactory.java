/*
 * Supplies the Analytics Tracker from PickSongFragmentModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PickSongFragmentModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final PickSongFragmentModule module;

  public PickSongFragmentModule_ProvideTrackerFactory(PickSongFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {
    Tracker provided = module.provideTracker();
    // A null Tracker is refused here, so code sending hits through the injected field never meets
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Tracker> create(PickSongFragmentModule module) {
    return new PickSongFragmentModule_ProvideTrackerFactory(module);
  }
}
