/*
 * Fills the injectable fields of a PianoActivity from a fixed set of Dagger providers. create
 * builds the injector from one provider per field, plus an injector for the FragmentActivity
 * supertype. injectMembers first runs that supertype injector and then assigns each of the seven
 * fields from its provider in turn. get is called on every provider at each injection, so whether
 * two activities share an instance depends on how each provider is scoped.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;

import dagger.MembersInjector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Provider;

public final class PianoActivity_MembersInjector implements MembersInjector<PianoActivity> {
  /**
   * Handles the fields PianoActivity inherits, so this class only has to cover the fields declared
   * on PianoActivity itself.
   */
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<Context> ctxProvider;
  private final Provider<Session> mSessionProvider;
  private final Provider<FragmentManager> mFragmentManagerProvider;
  private final Provider<Recorder> mRecorderProvider;
  private final Provider<AudioManager> mVOLUMEProvider;
  private final Provider<SimpleDateFormat> formatterProvider;
  private final Provider<Calendar> calendarProvider;

  public PianoActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<Context> ctxProvider,
      Provider<Session> mSessionProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Recorder> mRecorderProvider,
      Provider<AudioManager> mVOLUMEProvider,
      Provider<SimpleDateFormat> formatterProvider,
      Provider<Calendar> calendarProvider) {
    // These null checks take effect only when Java assertions are enabled at runtime. Otherwise a
    // null provider is stored and fails only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert mSessionProvider != null;
    this.mSessionProvider = mSessionProvider;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
    assert mRecorderProvider != null;
    this.mRecorderProvider = mRecorderProvider;
    assert mVOLUMEProvider != null;
    this.mVOLUMEProvider = mVOLUMEProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
  }

  @Override
  public void injectMembers(PianoActivity instance) {
    // A null target is rejected before any provider is called, so no object is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's own, in the same order as the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.ctx = ctxProvider.get();
    instance.mSession = mSessionProvider.get();
    instance.mFragmentManager = mFragmentManagerProvider.get();
    instance.mRecorder = mRecorderProvider.get();
    instance.mVOLUME = mVOLUMEProvider.get();
    instance.formatter = formatterProvider.get();
    instance.calendar = calendarProvider.get();
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor and adds
   * nothing beyond calling it.
   */
  public static MembersInjector<PianoActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<Context> ctxProvider,
      Provider<Session> mSessionProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Recorder> mRecorderProvider,
      Provider<AudioManager> mVOLUMEProvider,
      Provider<SimpleDateFormat> formatterProvider,
      Provider<Calendar> calendarProvider) {
    return new PianoActivity_MembersInjector(
        supertypeInjector, ctxProvider, mSessionProvider, mFragmentManagerProvider, mRecorderProvider, mVOLUMEProvider, formatterProvider, calendarProvider);
  }
}
