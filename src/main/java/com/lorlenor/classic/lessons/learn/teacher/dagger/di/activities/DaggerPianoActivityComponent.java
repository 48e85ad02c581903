/*
 * Implements PianoActivityComponent around a single PianoActivityModule. The Builder requires the
 * module, initialize turns each of its seven provide methods into a provider, and inject passes
 * all seven to PianoActivity's members injector, which fills the activity. Every provider reads
 * from that one module, so the context, fragment manager and audio service all come from the
 * activity given to the module.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentManager;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Provider;

public final class DaggerPianoActivityComponent implements PianoActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Session> provideSessionProvider;

  private Provider<FragmentManager> provideManagerProvider;

  private Provider<Recorder> provideRecorderProvider;

  private Provider<AudioManager> provideVolumeProvider;

  private Provider<SimpleDateFormat> provideFormatProvider;

  private Provider<Calendar> provideCalendarProvider;

  private MembersInjector<PianoActivity> pianoActivityMembersInjector;

  private DaggerPianoActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        PianoActivityModule_ProvideContextFactory.create(builder.pianoActivityModule);

    this.provideSessionProvider =
        PianoActivityModule_ProvideSessionFactory.create(builder.pianoActivityModule);

    this.provideManagerProvider =
        PianoActivityModule_ProvideManagerFactory.create(builder.pianoActivityModule);

    this.provideRecorderProvider =
        PianoActivityModule_ProvideRecorderFactory.create(builder.pianoActivityModule);

    this.provideVolumeProvider =
        PianoActivityModule_ProvideVolumeFactory.create(builder.pianoActivityModule);

    // The format and calendar providers get a new object from the module at each request, so the
    // next-19:00 time is worked out when the activity is injected, not when the component is
    // built.
    this.provideFormatProvider =
        PianoActivityModule_ProvideFormatFactory.create(builder.pianoActivityModule);

    this.provideCalendarProvider =
        PianoActivityModule_ProvideCalendarFactory.create(builder.pianoActivityModule);

    // The seven providers go in by position: context, session, manager, recorder, volume, format,
    // calendar, matching the order of the injector's create method. The no-op injector leaves the
    // FragmentActivity superclass with nothing injected.
    this.pianoActivityMembersInjector =
        PianoActivity_MembersInjector.create(
            MembersInjectors.<android.support.v4.app.FragmentActivity>noOp(),
            provideContextProvider,
            provideSessionProvider,
            provideManagerProvider,
            provideRecorderProvider,
            provideVolumeProvider,
            provideFormatProvider,
            provideCalendarProvider);
  }

  @Override
  public PianoActivity inject(PianoActivity pianoActivity) {
    pianoActivityMembersInjector.injectMembers(pianoActivity);
    return pianoActivity;
  }

  public static final class Builder {
    private PianoActivityModule pianoActivityModule;

    private Builder() {}

    public PianoActivityComponent build() {
      if (pianoActivityModule == null) {
        throw new IllegalStateException("pianoActivityModule must be set");
      }
      return new DaggerPianoActivityComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException; build throws IllegalStateException if this
     * setter was never called.
     */
    public Builder pianoActivityModule(PianoActivityModule pianoActivityModule) {
      if (pianoActivityModule == null) {
        throw new NullPointerException("pianoActivityModule");
      }
      this.pianoActivityModule = pianoActivityModule;
      return this;
    }
  }
}
