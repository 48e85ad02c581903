/*
 * Holds the app's fixed names and numbers, plus a few mutable static flags. The asset paths are
 * constant expressions, so the compiler folds their concatenations into plain strings. The three
 * directory names are folders under the private files directory, which the Application creates at
 * startup. Rewards and instrument prices share one unit, cash notes.
 */
package com.lorlenor.classic.lessons.learn.teacher.globals;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.instruments.Instrument;
import com.lorlenor.classic.lessons.learn.teacher.instruments.InstrumentCategory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Constants and shared flags of the whole app.
 */
public class Global {

    // Asset folders
    public static final String MODES_SONGS_ROOT = "songs/";
    /**
     * Evaluates to "songs/veryeasy": a path under assets with no trailing slash, so a file name
     * must be joined to it with "/".
     */
    public static final String SONGS_VERYEASY_ASSETS = MODES_SONGS_ROOT + "veryeasy";
    public static final String SONGS_EASY_ASSETS = MODES_SONGS_ROOT + "easy";
    public static final String SONGS_NORMAL_ASSETS = MODES_SONGS_ROOT + "normal";
    /**
     * The hard level's folder is named "pro", matching the PRO labels below rather than this
     * constant's name.
     */
    public static final String SONGS_HARD_ASSETS = MODES_SONGS_ROOT + "pro";
    /**
     * Not under songs/, unlike the level folders.
     */
    public static final String SONGS_EXAMPLE_ASSETS = "example";
    public static final String CREDITS_ROOT = "credits";
    public static final String INFO_FONT = "fonts/info.ttf";
    public static final String TITLE_FONT = "fonts/title.ttf";

    // Folders under files/
    public static final String RECORD_FILE_DIRECTORY = "records";
    /**
     * Like RECORD_FILE_DIRECTORY, this is a folder name relative to the app's files directory.
     */
    public static final String DOWNLOAD_MIDI_DIRECTORY = "downloads";
    public static final String BACKGROUND_MUSIC_DIRECTORY = "backgrounds";

    /**
     * Includes the dot, so it can be appended to a name or tested with endsWith directly.
     */
    public static final String MIDI_NOTES_EXTENSION = ".mid";
    /** Stands between a downloaded song's title and its page id. */
    public static final String PAGEID_EXTENSION = "@";
    /** Level song names: "<id>_<price>_<track>-<Title>". */
    public static final String BACKGROUND_PREFIX_REG_EXP = "^\\d+_\\d+_\\d+-.*";

    // Dialog tags
    public static final String BUY_TAG = "BuyDialog";
    /**
     * Fragment tags; a FragmentManager finds a shown dialog by its tag, so each dialog needs a tag
     * of its own.
     */
    public static final String CHOOSE_TAG = "ChooseMelodyDialog";
    public static final String CLOSE_TUTORIAL_TAG = "CloseTutorialDialog";
    public static final String DELETE_TAG = "DeleteDialog";
    public static final String DIFFICULTY_TAG = "DifficultyDialog";
    public static final String EDIT_TAG = "EditDialog";
    public static final String LEARN_COMPLETED_TAG = "LessonCompletedDialog";
    public static final String PLAY_COMPLETED_TAG = "PlayCompletedDialog";
    public static final String RATE_US_TAG = "RateUsDialog";

    /**
     * Appended to a class name in error messages, which is why it begins with a space.
     */
    public static final String NO_LISTENER = " must implement the fragment's Listener";

    // Rewards
    public static final int CASH_FOR_LESSON = 10;
    /**
     * In the same cash notes as instrument prices: at 20 per perfect play, the 100-note Electric
     * Piano takes five.
     */
    public static final int CASH_FOR_PERFECT_PLAY = 20;
    public static final int CASH_FOR_RATING = 50;
    public static final int CASH_FOR_COMMERCIAL = 25;

    // Song picker labels
    public static final int VERY_EASY_ACTIVE = R.drawable.label_very_easy_active;
    /**
     * Drawable resource ids kept in pairs, one active and one inactive image for each song list.
     */
    public static final int VERY_EASY_INACTIVE = R.drawable.label_very_easy_inactive;
    public static final int EASY_ACTIVE = R.drawable.label_easy_active;
    public static final int EASY_INACTIVE = R.drawable.label_easy_inactive;
    public static final int NORMAL_ACTIVE = R.drawable.label_normal_active;
    public static final int NORMAL_INACTIVE = R.drawable.label_normal_inactive;
    public static final int PRO_ACTIVE = R.drawable.label_pro_active;
    public static final int PRO_INACTIVE = R.drawable.label_pro_inactive;
    public static final int RECORD_ACTIVE = R.drawable.label_record_active;
    public static final int RECORD_INACTIVE = R.drawable.label_record_inactive;
    public static final int DOWNLOAD_ACTIVE = R.drawable.label_download_active;
    public static final int DOWNLOAD_INACTIVE = R.drawable.label_download_inactive;
    public static final int FAVOURITES_ACTIVE = R.drawable.label_favourites_active;
    public static final int FAVOURITES_INACTIVE = R.drawable.label_favourites_inactive;

    // Shared flags
    public static boolean IS_LOADING = false;
    /**
     * Plain static fields shared by every class, with no synchronization or volatile, so a write
     * on one thread is not guaranteed to be seen on another.
     */
    public static boolean BACK_BUTTON_BLOCKED = false;
    public static boolean REMEMBER_SEARCH = false;
    /**
     * Starts at -1 whenever the process starts, since static fields are reset when the process is
     * recreated.
     */
    public static int ERROR_ID = -1;

    /** Instrument categories; the first instrument (program 0) is owned from the start. */
    public static final ArrayList<InstrumentCategory> INSTRUMENTS = new ArrayList<>(Arrays.asList(
            new InstrumentCategory("Pianos", R.drawable.category_piano, new ArrayList<>(Arrays.asList(
                    new Instrument(0, "Grand Piano", 0),
                    new Instrument(4, "Electric Piano", 100),
                    new Instrument(6, "Harpsichord", 150)))),
            new InstrumentCategory("Organs", R.drawable.category_organ, new ArrayList<>(Arrays.asList(
                    new Instrument(16, "Drawbar Organ", 200),
                    new Instrument(19, "Church Organ", 250)))),
            new InstrumentCategory("Strings", R.drawable.category_strings, new ArrayList<>(Arrays.asList(
                    new Instrument(24, "Nylon Guitar", 200),
                    new Instrument(40, "Violin", 300))))));
}
