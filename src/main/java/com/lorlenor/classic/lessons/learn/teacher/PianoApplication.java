/*
 * Sets up state for the whole process before any activity runs. It keeps itself in a static field
 * for getInstance and creates the three folders under the app's private files directory. Then it
 * starts the ad loader and the token request. trackScreenView builds one Analytics tracker lazily
 * and sends each screen view through it.
 */
package com.lorlenor.classic.lessons.learn.teacher;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlenor.classic.lessons.learn.teacher.admob.AdMobLoader;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.service.ServiceGenerator;

import java.io.File;

/**
 * Creates the app's folders and the ad loader, and sends screen views to analytics.
 */
public class PianoApplication extends Application {

    private static PianoApplication instance;
    private Tracker mTracker;

    /**
     * Null until onCreate has run.
     */
    public static PianoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (String dir : new String[]{Global.RECORD_FILE_DIRECTORY, Global.DOWNLOAD_MIDI_DIRECTORY, Global.BACKGROUND_MUSIC_DIRECTORY}) {
            // mkdirs also creates missing parents and just returns false when the folder already
            // exists, so repeating it on every launch changes nothing.
            new File(getFilesDir(), dir).mkdirs();
        }
        AdMobLoader.newInstance(this);
        ServiceGenerator.generateToken();
    }

    public void trackScreenView(String screenName) {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        }
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
