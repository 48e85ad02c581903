/*
 * Wraps one private preferences file of named keys, with a typed getter and an apply-based setter
 * for each setting. Every getInstance reads and writes the same file, so changes are visible
 * through any instance.
 */
package com.lorlenor.classic.lessons.learn.teacher.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and counters that outlive a run: instrument, melody lines, rating, tutorial, ads and
 * indexing dates.
 */
public class Session {
    private SharedPreferences sp;

    private Session(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static Session getInstance(Context ctx) {
        return new Session(ctx);
    }

    public int getInstrumentProgram() {
        return sp.getInt("instrument_program", 0);
    }

    public void setInstrumentProgram(int program) {
        sp.edit().putInt("instrument_program", program).apply();
    }

    public int getCurrentMelodyLine(int songId) {
        // Keyed per song, for example song 12 uses melody_line_12. The value is -1 until a line
        // has been chosen for that song.
        return sp.getInt("melody_line_" + songId, -1);
    }

    public void setMelodyLine(int songId, int track) {
        sp.edit().putInt("melody_line_" + songId, track).apply();
    }

    public int getRatingNumber() {
        return sp.getInt("rating_number", 0);
    }

    public void setRatingNumber(int number) {
        sp.edit().putInt("rating_number", number).apply();
    }

    public String getRatingDate() {
        // Empty string until a date has been stored.
        return sp.getString("rating_date", "");
    }

    public void setRatingDate(String date) {
        sp.edit().putString("rating_date", date).apply();
    }

    public boolean getShowRating() {
        // Defaults to true, so the rating prompt is allowed until it is turned off.
        return sp.getBoolean("show_rating", true);
    }

    public void setShowRating(boolean show) {
        sp.edit().putBoolean("show_rating", show).apply();
    }

    public void setRatingWasShown(boolean shown) {
        // This class only writes this flag and has no getter for it.
        sp.edit().putBoolean("rating_was_shown", shown).apply();
    }

    public int getTutorialCounter() {
        return sp.getInt("tutorial_counter", 0);
    }

    public void increaseTutorialCounter() {
        // A read then write of the stored count; the first call stores 1.
        sp.edit().putInt("tutorial_counter", getTutorialCounter() + 1).apply();
    }

    public void setTutorialShown() {
        sp.edit().putBoolean("tutorial_shown", true).apply();
    }

    public boolean showTutorial() {
        // Inverted flag: true until setTutorialShown stores tutorial_shown.
        return !sp.getBoolean("tutorial_shown", false);
    }

    public void setAdWasShown(boolean shown) {
        sp.edit().putBoolean("ad_was_shown", shown).apply();
    }

    public long getLastFileChangeDate() {
        // This class has no setter for this key, so it returns 0 until the key is written.
        return sp.getLong("last_file_change", 0);
    }

    public long getLastBackgroundsIndexingDate() {
        // 0 means indexing has never been recorded.
        return sp.getLong("last_backgrounds_indexing", 0);
    }

    public void setLastBackgroundsIndexingDate(long date) {
        sp.edit().putLong("last_backgrounds_indexing", date).apply();
    }
}
