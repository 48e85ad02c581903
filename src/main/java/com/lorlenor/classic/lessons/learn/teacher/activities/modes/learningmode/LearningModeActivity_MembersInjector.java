/*
 * Fills the three @Inject fields of LearningModeActivity from Dagger providers. The component gets
 * an instance through create and calls injectMembers. That method runs the AppCompatActivity
 * injector first, then asks each provider for a value once per injection, so each binding's scope
 * decides whether instances are shared.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearningModeActivity_MembersInjector implements MembersInjector<LearningModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Context> ctxProvider;
  private final Provider<FragmentManager> mFragmentManagerProvider;
  private final Provider<ProgressDialog> progressDialogProvider;

  public LearningModeActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<Context> ctxProvider, Provider<FragmentManager> mFragmentManagerProvider, Provider<ProgressDialog> progressDialogProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(LearningModeActivity instance) {  
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then the activity's own fields.
    supertypeInjector.injectMembers(instance);
    instance.ctx = ctxProvider.get();
    instance.mFragmentManager = mFragmentManagerProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

  public static MembersInjector<LearningModeActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<Context> ctxProvider, Provider<FragmentManager> mFragmentManagerProvider, Provider<ProgressDialog> progressDialogProvider) {  
      return new LearningModeActivity_MembersInjector(supertypeInjector, ctxProvider, mFragmentManagerProvider, progressDialogProvider);
  }
}
