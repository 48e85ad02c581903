/*
 * Implements LearningModeActivityComponent. The Builder takes a PianoModule, initialize wraps the
 * module's three provide methods in providers, and inject uses those providers to fill a
 * LearningModeActivity. The module is the only shared state, and every provider reads from it, so
 * all injected values come from the one activity the module holds. The calls go in this order:
 * builder(), pianoModule(...), build(), then inject(activity).
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideDialogFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule_ProvideManagerFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerLearningModeActivityComponent implements LearningModeActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<FragmentManager> provideManagerProvider;

  private Provider<ProgressDialog> provideDialogProvider;

  private MembersInjector<LearningModeActivity> learningModeActivityMembersInjector;

  private DaggerLearningModeActivityComponent(Builder builder) {
    // Checked only when Java assertions are enabled; the constructor is private and is reached
    // only through build, which passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideContextProvider =
        PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideManagerProvider =
        PianoModule_ProvideManagerFactory.create(builder.pianoModule);

    this.provideDialogProvider =
        PianoModule_ProvideDialogFactory.create(builder.pianoModule);

    // The providers are passed by position and must follow the parameter order of the injector's
    // create method. All three must be assigned above first, because their current values are
    // captured here. The no-op injector means nothing is injected for the AppCompatActivity
    // superclass.
    this.learningModeActivityMembersInjector =
        LearningModeActivity_MembersInjector.create(
            MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
            provideContextProvider,
            provideManagerProvider,
            provideDialogProvider);
  }

  @Override
  public LearningModeActivity inject(LearningModeActivity learningActivity) {
    learningModeActivityMembersInjector.injectMembers(learningActivity);
    return learningActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public LearningModeActivityComponent build() {
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerLearningModeActivityComponent(this);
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
