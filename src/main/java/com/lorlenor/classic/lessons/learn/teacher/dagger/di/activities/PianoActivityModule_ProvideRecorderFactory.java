/*
 * Supplies the Recorder from PianoActivityModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoActivityModule_ProvideRecorderFactory implements Factory<Recorder> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideRecorderFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Recorder get() {
    // Whether injected classes share one Recorder depends only on provideRecorder, since this
    // factory keeps no reference between calls.
    Recorder provided = module.provideRecorder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Recorder> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideRecorderFactory(module);
  }
}
