/*
 * Fills the injectable fields of a PickBackgroundMusicFragment. The Fragment-level injector runs
 * first. Then the fragment's ctx, progressDialog and callbackPickBackgroundMusic fields each get
 * whatever their own Provider returns from get(). The four collaborators are fixed at construction
 * and reused for every injectMembers call, so whether two fragments share an instance is decided
 * by the provider, not here.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickBackgroundMusicFragment_MembersInjector implements MembersInjector<PickBackgroundMusicFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Context> ctxProvider;
  private final Provider<ProgressDialog> progressDialogProvider;
  private final Provider<PickBackgroundMusicListAdapter.ElementListener> callbackPickBackgroundMusicProvider;

  public PickBackgroundMusicFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider, Provider<PickBackgroundMusicListAdapter.ElementListener> callbackPickBackgroundMusicProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert callbackPickBackgroundMusicProvider != null;
    this.callbackPickBackgroundMusicProvider = callbackPickBackgroundMusicProvider;
  }

  @Override
  public void injectMembers(PickBackgroundMusicFragment instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the fragment's own fields, which are then set in
    // declaration order.
    supertypeInjector.injectMembers(instance);
    instance.ctx = ctxProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.callbackPickBackgroundMusic = callbackPickBackgroundMusicProvider.get();
  }

  /**
   * Static factory that builds the injector with the same arguments as the constructor.
   */
  public static MembersInjector<PickBackgroundMusicFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider, Provider<PickBackgroundMusicListAdapter.ElementListener> callbackPickBackgroundMusicProvider) {  
      return new PickBackgroundMusicFragment_MembersInjector(supertypeInjector, ctxProvider, progressDialogProvider, callbackPickBackgroundMusicProvider);
  }
}
