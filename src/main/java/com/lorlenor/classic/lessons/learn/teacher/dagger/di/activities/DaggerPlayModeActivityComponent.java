/*
 * Implements PlayModeActivityComponent from a PianoModule. build demands the module, initialize
 * wraps its FragmentManager, Context and ProgressDialog methods in providers, and inject gives
 * them to PlayModeActivity's members injector to fill the activity. All three providers read the
 * same module, so they return objects tied to one AppCompatActivity.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideDialogFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideManagerFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPlayModeActivityComponent implements PlayModeActivityComponent {
  private Provider<FragmentManager> provideManagerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideDialogProvider;

  private MembersInjector<PlayModeActivity> playModeActivityMembersInjector;

  private DaggerPlayModeActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each provider here holds only the module, so the order of these assignments carries no
    // dependency between them; what matters is that all are set before the injector below is
    // created.
    this.provideManagerProvider =
        PianoModule_ProvideManagerFactory.create(builder.pianoModule);

    this.provideContextProvider =
        PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideDialogProvider =
        PianoModule_ProvideDialogFactory.create(builder.pianoModule);

    // Unlike the learning-mode component, the manager comes before the context here; the argument
    // order follows PlayModeActivity's injector, not the module.
    this.playModeActivityMembersInjector =
        PlayModeActivity_MembersInjector.create(
            MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
            provideManagerProvider,
            provideContextProvider,
            provideDialogProvider);
  }

  @Override
  public PlayModeActivity inject(PlayModeActivity playModeActivity) {
    playModeActivityMembersInjector.injectMembers(playModeActivity);
    return playModeActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public PlayModeActivityComponent build() {
      // Catches a builder used without pianoModule(...), for example builder().build(), before any
      // provider is created.
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerPlayModeActivityComponent(this);
    }

    public Builder pianoModule(PianoModule pianoModule) {
      if (pianoModule == null) {
        throw new NullPointerException("pianoModule");
      }
      this.pianoModule = pianoModule;
      return this;
    }
  }
}
