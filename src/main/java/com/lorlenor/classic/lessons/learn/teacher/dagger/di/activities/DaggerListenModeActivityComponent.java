/*
 * Implements ListenModeActivityComponent with a PianoModule as its only input. build checks that
 * the module is set, initialize wraps the module's context and dialog methods in providers, and
 * inject hands them to the ListenModeActivity's members injector. Only these two of the module's
 * bindings are used here.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode.ListenModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode.ListenModeActivity_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerListenModeActivityComponent implements ListenModeActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideDialogProvider;

  private MembersInjector<ListenModeActivity> listenModeActivityMembersInjector;

  private DaggerListenModeActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Both providers call back into the same PianoModule, so they draw on the same activity.
    this.provideContextProvider =
        PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideDialogProvider =
        PianoModule_ProvideDialogFactory.create(builder.pianoModule);

    // Arguments are positional and must match the injector's create signature; the providers must
    // already be assigned, because their references are captured now.
    this.listenModeActivityMembersInjector =
        ListenModeActivity_MembersInjector.create(
            MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
            provideContextProvider,
            provideDialogProvider);
  }

  @Override
  public ListenModeActivity inject(ListenModeActivity listenActivity) {
    listenModeActivityMembersInjector.injectMembers(listenActivity);
    return listenActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public ListenModeActivityComponent build() {
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerListenModeActivityComponent(this);
    }

    public Builder pianoModule(PianoModule pianoModule) {
      // A null module fails here with NullPointerException, while never calling this setter fails
      // later in build with IllegalStateException.
      if (pianoModule == null) {
        throw new NullPointerException("pianoModule");
      }
      this.pianoModule = pianoModule;
      return this;
    }
  }
}
