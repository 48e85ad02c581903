package com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.admob.AdMobLoader;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.DaggerListenModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.ListenModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.ListenModeKeyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.keysdispenser.KeysDispenser;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.SongLoader;

import javax.inject.Inject;

/**
 * This activity is executed if the user chooses listen mode.
 * This activity loads a song, and plays the song starting with squares going down from top to bottom on the keyboard.
 * Only keys tagged by notes are pressed.
 */

public class ListenModeActivity extends AppCompatActivity
        implements Keyboard.KeyboardListener, ListenModeKeyboard.ListenKeyboardListener,
        KeysDispenser.KeysDispenserListener {

    /**
     * GLOBAL VARIABLES
     */

    private String filePath; // path to the song

    private double difficulty; // difficulty in game

    private Song mSong; // Song object contains all data about the song, notes, bpm, etc

    private int trackId; // which track is being played from the synth

    private ListenModeActivityComponent component; // Dagger Component to initialize dependencies

    /**
     * TAGGED VARIABLES
     */

    // bound views

    @Bind(R.id.listen_mode_activity_keyboard)
    ListenModeKeyboard mKeyboard; // the keyboard to show the keys that are being pressed

    @Bind(R.id.listen_mode_activity_keys_dispenser)
    KeysDispenser mKeysDispenser; // the view that show the squares going down

    @Bind(R.id.listen_mode_activity_start_rl)
    RelativeLayout mButtonLayout; // to hide this layout when the song began playing

    @Bind(R.id.listen_mode_activity_start_btn)
    Button mStartButton; // the start button to begin playing the song

    @Bind(R.id.listen_mode_activity_admob_rl)
    RelativeLayout mADMOB;

    @Inject
    ProgressDialog progressDialog;

    // injected variables
    @Inject
    Context ctx; // context of the activity

    // others
    AsyncTask mLoadingATask; // to load the song and set up the instrument in the background

    /**
     * LIFECYCLE
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_mode);
        ButterKnife.bind(this);

        // Keeps the screen on while the song plays, since listening involves no touches that would
        // reset the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Any missing extra leaves its field at the Java default: null path, 0.0 difficulty, track
        // 0.
        readBundle();

        // Must come before the listeners are registered below, because onKeyboardCreated reads the
        // injected ctx.
        initializeInjections();

        /** setup the keyboard **/
        mKeyboard.setKeyboardListener(this);
        mKeyboard.setListenKeyboardListener(this);

        // The dispenser calls back onSquaresPrepared, onKeyTimeToBePressed, onKeyTimeToBeUnpressed
        // and onSongFinished on this activity.
        mKeysDispenser.setKeysDispenserListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show ADMOB
        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    @Override
    protected void onPause() {
        // Pausing always ends the activity, so this method also serves as teardown; onSongFinished
        // and onBackPressed call it directly.
        super.onPause();
        if (mKeyboard != null)
            mKeyboard.clearInstrument(); // release the instrument
        if (mKeysDispenser != null) {
            mKeysDispenser.stop();
            // The reference is cleared here, so later callbacks must check isFinishing() before
            // using the dispenser.
            mKeysDispenser = null;
        }
        // A cancelled AsyncTask does not run onPostExecute, so an interrupted load never reaches
        // the setup steps.
        if (mLoadingATask != null)
            mLoadingATask.cancel(true);
        // A load cut short never reaches onPostExecute, so its dialog is dismissed here.
        progressDialog.dismiss();

        finish(); // finish the activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * helper methods
     */
    private void readBundle() {
        // The extras come from the intent that started listen mode.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("song_file_name"))
                filePath = b.getString("song_file_name");
            if (b.containsKey("song_difficulty"))
                difficulty = b.getDouble("song_difficulty");
            if (b.containsKey("song_melody"))
                trackId = b.getInt("song_melody");
        }
    }

    private void initializeInjections() {
        // The component gets this activity through PianoModule and fills ctx and progressDialog.
        component = DaggerListenModeActivityComponent.builder()
                .pianoModule(new PianoModule(this))
                .build();

        component.inject(this);
    }

    /**
     * interfaces methods
     **/
    // this is the listener of COMPLETELY created keyboard
    @Override
    public void onKeyboardCreated() {

        /**
         * to run heavy operation of initializing instruments in async task
         * This operation depends on the keyboard being already created
         */
        mLoadingATask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                // The flag stays true until onPostExecute finishes the setup, so it also stays
                // true if the activity closes first.
                Global.IS_LOADING = true;
                mStartButton.setVisibility(View.GONE);
                // Replaces the injected dialog with a themed, non-cancelable one; onPostExecute
                // dismisses this same instance.
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the UI thread, because parsing the song and building the MIDI
                // instrument are the slow steps. Cancelling does not stop loadSong, so an
                // instrument set after onPause is cleared here.
                loadSong();
                if (isCancelled())
                    mKeyboard.clearInstrument();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPause calls finish() and nulls mKeysDispenser, so this check keeps setup off a
                // closing activity.
                if (!isFinishing()) {
                    // mSong was filled by loadSong in doInBackground before this runs.
                    setKeyboardRange(); // sets the keyboard to have the correct keys' count and position according to the song's notes

                    mKeysDispenser.setDifficulty(difficulty); // to set the difficulty of the game
                    // to tell the keysDispenser about the tempo and resolution
                    mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
                    mKeysDispenser.setNotes(mSong.notes); // sets the keysDispenser to have correct squares according to the song's notes
                    mKeysDispenser.setBackgroundMusic(mSong.background); // sets the view to have correct background images and music according to the song

                    mKeyboard.invalidate(); // to redraw the keyboard

                    mStartButton.setVisibility(View.VISIBLE); // to show the start button

                    progressDialog.dismiss();

                    Global.IS_LOADING = false;
                }
            }
        }.execute();
    }

    // not used here
    @Override
    public void onKeyPressed(int finger, int key) {
    }

    // not used here
    @Override
    public void onKeyUnpressed(int finger, int key) {
    }

    @Override
    public void onSquaresPrepared() {
        // The dispenser may already be null once onPause has run.
        if (!isFinishing()) {
            mStartButton.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.GONE);
            mKeysDispenser.start(); // to start
        }
    }

    @Override
    public void onCheckCorrectness() {
        // nothing here
    }

    @Override
    public void onKeyTimeToBePressed(int keyPos) { // the key with keyPos should be pressed
        // keyPos comes from the dispenser, which tells the keyboard which key to highlight.
        mKeyboard.addKeyToBePressed(keyPos);
    }

    @Override
    public void onKeyTimeToBeUnpressed(int keyPos) { // the key with keyPos should be unpressed
        mKeyboard.removeKeyToBePressed(keyPos);
    }

    @Override
    public void onSongFinished(double correctness) { // called when the song has finished its track
        // Reuses onPause to release the instrument, stop the dispenser and finish; listen mode
        // ignores the correctness score.
        try {
            onPause(); // finish the activity
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(0, 0); // no transition
    }

    // all listeners
    @OnClick(R.id.listen_mode_activity_start_btn)
    public void onStartButtonClick() {
        mButtonLayout.setVisibility(View.GONE);
        mKeysDispenser.start();
    }

    /**
     * helping methods
     */
    private void loadSong() {
        // mSong must be set here, because onPostExecute reads its tempo, resolution, notes and
        // background.
        mSong = SongLoader.loadSong(ctx, filePath, difficulty, trackId);
        // The synth is built only for the span between the song's lowest and highest notes.
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        mKeyboard.startInstrument(); // to start the instrument
    }

    // sets the correct keys' count and position of the underlying keyboard according to the song object
    private void setKeyboardRange() {
        // this method returns the needed range of the keyboard to contain all notes
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);

        // Index 0 is the first key position and index 1 the key count; the dispenser below takes
        // them in the reverse order (count, position).
        mKeyboard.changePosition(posAndCount[0]);
        mKeyboard.changeKeysCount(posAndCount[1]);
        mKeysDispenser.setKeysCountAndPosition(posAndCount[1], posAndCount[0]); // keysDispenser now has the same position and keysCount as the keyboard
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored completely while the global block flag is set.
        if (!Global.BACK_BUTTON_BLOCKED) {
            onPause(); // finish the activity
            overridePendingTransition(0, 0); // no transition
        }
    }

}
