/*
 * Supplies the AudioManager returned by provideVolume in PianoActivityModule to objects built by
 * Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.media.AudioManager;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideVolumeFactory implements Factory<AudioManager> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideVolumeFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AudioManager get() {
    AudioManager provided = module.provideVolume();
    // Null is refused here, so nothing injected through this factory receives a null AudioManager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AudioManager> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideVolumeFactory(module);
  }
}
