/*
 * Supplies PianoActivity's dependencies, all derived from the activity passed in. These are the
 * activity as Context, a Session and a new Recorder built on it, its support FragmentManager and
 * AudioManager, a date format and a calendar set to the next 19:00.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentManager;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;

import dagger.Module;
import dagger.Provides;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@Module
public class PianoActivityModule {
    private PianoActivity pianoActivity;

    public PianoActivityModule(PianoActivity pianoActivity) {
        this.pianoActivity = pianoActivity;
    }

    @Provides
    Context provideContext(){
        return pianoActivity;
    }


    @Provides
    Session provideSession(){
        // Calls provideContext directly, so the session is requested with this module's activity.
        return Session.getInstance(provideContext());
    }

    @Provides
    FragmentManager provideManager(){
        return pianoActivity.getSupportFragmentManager();
    }


    @Provides
    Recorder provideRecorder() {
        return new Recorder(provideContext());
    }

    @Provides
    AudioManager provideVolume(){
        return (AudioManager) pianoActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    SimpleDateFormat provideFormat(){
        // Formats dates as a four-digit year, a month and a day joined by hyphens, using the
        // default locale; each call returns a separate instance.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Provides
    Calendar provideCalendar(){
        // Gives the next 19:00:00: today's, or tomorrow's when today's has passed. Milliseconds are
        // left unchanged.
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.HOUR_OF_DAY, 19);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.SECOND, 0);
        // Example: at 20:30, mCal becomes 19:00 today, which is earlier than now, so a day is
        // added; at 18:00 it stays today.
        if (mCal.before(Calendar.getInstance())) {
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return mCal;
    }
}
