/*
 * Fills the listen-mode activity's injected fields when its component calls inject. Members
 * declared on AppCompatActivity are injected first through the supertype injector, then ctx and
 * progressDialog are taken from their providers. The progressDialog set here is the one onPause
 * dismisses if no load has replaced it in onPreExecute.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenModeActivity_MembersInjector
    implements MembersInjector<ListenModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Context> ctxProvider;

  private final Provider<ProgressDialog> progressDialogProvider;

  public ListenModeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails on first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
      assert progressDialogProvider != null;
      this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(ListenModeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.ctx = ctxProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

  /**
   * Static factory that takes the same three collaborators as the constructor.
   */
  public static MembersInjector<ListenModeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider) {
    return new ListenModeActivity_MembersInjector(supertypeInjector, ctxProvider, progressDialogProvider);
  }
}
