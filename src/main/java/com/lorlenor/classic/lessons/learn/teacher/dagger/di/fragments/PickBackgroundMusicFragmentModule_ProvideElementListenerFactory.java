/*
 * Adapts PickBackgroundMusicFragmentModule.provideElementListener to a Dagger Factory. Each get()
 * calls the module again and throws NullPointerException instead of returning null. As a result, a
 * module built with a null fragment fails when injection runs, not when the factory is created.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicListAdapter;

import dagger.internal.Factory;

public final class PickBackgroundMusicFragmentModule_ProvideElementListenerFactory
    implements Factory<PickBackgroundMusicListAdapter.ElementListener> {
  private final PickBackgroundMusicFragmentModule module;

  public PickBackgroundMusicFragmentModule_ProvideElementListenerFactory(
      PickBackgroundMusicFragmentModule module) {
    // Effective only with assertions enabled; neither create() nor this constructor performs any
    // other null check.
    assert module != null;
    this.module = module;
  }

  @Override
  public PickBackgroundMusicListAdapter.ElementListener get() {
    PickBackgroundMusicListAdapter.ElementListener provided = module.provideElementListener();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PickBackgroundMusicListAdapter.ElementListener> create(
      PickBackgroundMusicFragmentModule module) {
    return new PickBackgroundMusicFragmentModule_ProvideElementListenerFactory(module);
  }
}
