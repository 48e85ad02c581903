/*
 * Supplies a ProgressDialog from FragmentsModule to objects built by Dagger. Whether callers share
 * one dialog depends only on what provideDialog returns.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.app.ProgressDialog;

import dagger.internal.Factory;

/**
 * Not cached: each get() calls the module again.
 */
public final class FragmentsModule_ProvideDialogFactory implements Factory<ProgressDialog> {
  private final FragmentsModule module;

  public FragmentsModule_ProvideDialogFactory(FragmentsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialog get() {
    ProgressDialog provided = module.provideDialog();
    // The provider method carries no @Nullable, so null is rejected here with this message, at the
    // point of injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProgressDialog> create(FragmentsModule module) {
    return new FragmentsModule_ProvideDialogFactory(module);
  }
}
