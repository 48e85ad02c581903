/*
 * Supplies a ProgressDialog from PianoModule to objects built by Dagger.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.app.ProgressDialog;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class PianoModule_ProvideDialogFactory implements Factory<ProgressDialog> {
  private final PianoModule module;

  public PianoModule_ProvideDialogFactory(PianoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialog get() {
    ProgressDialog provided = module.provideDialog();
    // A null dialog is refused here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used in place of the constructor; it returns the Factory interface, so
   * callers do not depend on this concrete class.
   */
  public static Factory<ProgressDialog> create(PianoModule module) {
    return new PianoModule_ProvideDialogFactory(module);
  }
}
