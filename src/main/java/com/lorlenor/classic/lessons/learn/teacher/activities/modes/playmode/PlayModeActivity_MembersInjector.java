/*
 * Fills the three injected fields of the play-mode activity from providers passed in at
 * construction, after first handing the instance to the injector for its superclass; create is the
 * static factory for it.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayModeActivity_MembersInjector implements MembersInjector<PlayModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<FragmentManager> mFragmentManagerProvider;
  private final Provider<Context> ctxProvider;
  private final Provider<ProgressDialog> progressDialogProvider;

  public PlayModeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Context> ctxProvider,
      Provider<ProgressDialog> progressDialogProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise the arguments are
    // stored without checking.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(PlayModeActivity instance) {
    // A null activity is rejected with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each field gets one get() call per injection; whether that yields a shared or new object
    // depends on the provider's binding.
    instance.mFragmentManager = mFragmentManagerProvider.get();
    instance.ctx = ctxProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

  /**
   * Takes the constructor's parameters and only forwards them.
   */
  public static MembersInjector<PlayModeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Context> ctxProvider,
      Provider<ProgressDialog> progressDialogProvider) {
      return new PlayModeActivity_MembersInjector(
          supertypeInjector, mFragmentManagerProvider, ctxProvider, progressDialogProvider);
  }
}
