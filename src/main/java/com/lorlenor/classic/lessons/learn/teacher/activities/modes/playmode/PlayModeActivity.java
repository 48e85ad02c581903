package com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.DaggerPlayModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.PlayModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.PlayModeKeyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.keysdispenser.KeysDispenser;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.SongLoader;

import javax.inject.Inject;

/**
 * Play-mode screen. Once the keyboard exists, the song loads in the background and the start
 * button appears. Start lets the dispenser send keys to the keyboard. When the song ends, the
 * dialog offers a replay or an exit.
 */
public class PlayModeActivity extends AppCompatActivity implements Keyboard.KeyboardListener, PlayModeKeyboard.PlayKeyboardListener,
        KeysDispenser.KeysDispenserListener, PlayCompletedDialog.Listener {

    //Bindings
    @Bind(R.id.play_mode_activity_admob_rl)
    RelativeLayout mADMOB;
    @Bind(R.id.play_mode_activity_keyboard)
    PlayModeKeyboard mKeyboard;
    @Bind(R.id.play_mode_activity_keys_dispenser)
    KeysDispenser mKeysDispenser;
    @Bind(R.id.play_mode_activity_start_rl)
    RelativeLayout mButtonLayout;
    @Bind(R.id.play_mode_activity_start_btn)
    Button mStartButton;

    //Injections
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    Context ctx;
    @Inject
    ProgressDialog progressDialog;

    //Variables
    private int trackId;
    private double difficulty;
    private String filePath;
    private Song mSong;
    PlayModeActivityComponent component;
    private boolean dialogCreated = false;

    //AsyncTasks
    AsyncTask mLoadingATask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_mode);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readBundle();
        // Injection runs before any listener below is set, so a keyboard or dispenser callback
        // already has ctx and progressDialog.
        initializeInjections();
        mKeyboard.setKeyboardListener(this);
        mKeyboard.setPlayKeyboardListener(this);
        mKeysDispenser.setKeysDispenserListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back.
        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mKeyboard != null)
            mKeyboard.clearInstrument();

        if (mKeysDispenser != null)
            mKeysDispenser.stop();

        // A cancelled AsyncTask skips onPostExecute, so an interrupted load never touches the
        // views.
        if (mLoadingATask != null)
            mLoadingATask.cancel(true);
        // A load cut short never reaches onPostExecute, so its dialog is dismissed here.
        progressDialog.dismiss();

        // Any pause ends the activity, so a partly played song is never resumed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dagger injecting members
     */
    private void initializeInjections() {

        component = DaggerPlayModeActivityComponent.builder()
                .pianoModule(new PianoModule(this)).build();

        component.inject(this);
    }


    /**
     * Read the song choice sent with the intent
     */
    private void readBundle() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            if (bundle.containsKey("song_file_name"))
                filePath = bundle.getString("song_file_name");

            // The 1.0 default applies only when extras exist. With no extras, difficulty stays
            // 0.0, filePath null and trackId 0.
            if (bundle.containsKey("song_difficulty"))
                difficulty = bundle.getDouble("song_difficulty");
            else
                difficulty = 1d;

            if (bundle.containsKey("song_melody"))
                trackId = bundle.getInt("song_melody");
        }
    }


    /**
     * The keyboard is ready -> Load the song and the instrument
     */
    @Override
    public void onKeyboardCreated() {
        loadSong();
    }

    /**
     * The key was pressed
     *
     * @param pointer pointerId
     * @param key     key's position
     */
    @Override
    public void onKeyPressed(int pointer, int key) {
    }

    /**
     * The key was unpressed
     *
     * @param pointer pointerId
     * @param key     key's position
     */
    @Override
    public void onKeyUnpressed(int pointer, int key) {
    }

    /**
     * The squares were prepared -> Show start button
     */
    @Override
    public void onSquaresPrepared() {
        mStartButton.setVisibility(View.VISIBLE);
    }

    /**
     * It is time for the key to be pressed
     *
     * @param key key's position
     */
    @Override
    public void onKeyTimeToBePressed(int key) {
        mKeyboard.addKeyToBePressed(key);
    }

    /**
     * It is time for the key to be released
     *
     * @param key key's position
     */
    @Override
    public void onKeyTimeToBeUnpressed(int key) {
        mKeyboard.removeKeyToBePressed(key);
    }

    /**
     * Check if the key was pressed at the right time
     */
    @Override
    public void onCheckCorrectness() {
        mKeysDispenser.updateCorrectness(mKeyboard.isCorrect());
    }


    /**
     * Called when the song is finished
     */
    @Override
    public void onSongFinished(double correctness) {

        if (mKeyboard != null)
            mKeyboard.stopInstrument();

        // The result is truncated toward zero. For example, a constant of 100 and a correctness of
        // 0.756 give 75.
        int cash = (int) (Global.CASH_FOR_PERFECT_PLAY * correctness);

        // Guards against a second dialog and second cash if the song reports finishing again.
        // onPlayRestartAfterFinished clears the flag.
        if (!dialogCreated) {
            Cash.getInstance(ctx).addCash(cash);
            PlayCompletedDialog
                    .newInstance(correctness, cash)
                    .show(getSupportFragmentManager(), Global.PLAY_COMPLETED_TAG);

            dialogCreated = true;
        }
    }


    /**
     * Action when the user chooses in PlayCompletedDialog to replay the song
     */
    @Override
    public void onPlayRestartAfterFinished() {
        dialogCreated = false;

        if (mKeyboard != null)
            mKeyboard.startInstrument();

        mFragmentManager.popBackStack();
        mButtonLayout.setVisibility(View.VISIBLE);
        // The start button stays hidden until onSquaresPrepared shows it for the requeued notes.
        mStartButton.setVisibility(View.GONE);
        mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
        mKeysDispenser.setDifficulty(difficulty);
        // Notes go in last here and in loadSong, after tempo and difficulty.
        mKeysDispenser.setNotes(mSong.notes);
    }

    /**
     * Action when the user chooses in PlayCompletedDialog to finish the activity
     */
    @Override
    public void onFinishAfterFinished() {
        finish();
        // Called after finish to drop the exit animation.
        overridePendingTransition(0, 0);
    }


    /**
     * Load of the song
     * set the instrument
     * set the keyboard note range
     */
    private void loadSong() {

        // Kept in a field so onPause can cancel it.
        mLoadingATask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                mStartButton.setVisibility(View.GONE);
                progressDialog.show();

                super.onPreExecute();
            }


            @Override
            protected Void doInBackground(Void... voids) {

                // Runs off the UI thread, so song parsing and instrument setup happen there.
                // Cancelling does not stop it, so an instrument set after onPause is cleared here.
                loadSongAndInstrument();
                if (isCancelled())
                    mKeyboard.clearInstrument();

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // onPause may have finished the activity while loading; then the views are left
                // untouched.
                if (!isFinishing()) {
                    mKeyboard.invalidate();
                    // Sets the dispenser's key count and position before setNotes receives the
                    // notes.
                    setKeyboardRange();
                    mKeysDispenser.setDifficulty(difficulty);
                    mKeysDispenser.setTempo(mSong.tempo, mSong.resolution);
                    mKeysDispenser.setNotes(mSong.notes);
                    mKeysDispenser.setBackgroundMusic(mSong.background);

                    progressDialog.dismiss();
                    mStartButton.setVisibility(View.VISIBLE);
                }
            }

        }.execute();
    }

    /**
     * Load the whole song into the "mSong" variable
     * set instrument to the "mKeyboard"
     */
    private void loadSongAndInstrument() {

        mSong = SongLoader.loadSong(ctx, filePath, difficulty, trackId);
        // The instrument gets the lowest and highest notes the song uses.
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag,
                RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        mKeyboard.startInstrument();
    }


    /**
     * Set the right keyboard note range
     */
    private void setKeyboardRange() {
        // Index 0 is the start position and index 1 the key count. The dispenser takes them in
        // reverse order.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);
        mKeyboard.changePosition(posAndCount[0]);
        mKeyboard.changeKeysCount(posAndCount[1]);
        mKeysDispenser.setKeysCountAndPosition(posAndCount[1], posAndCount[0]);
    }


    /**
     * Called when the user presses the start button
     */
    @OnClick(R.id.play_mode_activity_start_btn)
    public void onStartButtonClick() {
        mButtonLayout.setVisibility(View.GONE);
        mKeysDispenser.start();
    }


    /**
     * Called when the user press the "Back" in the activity
     */
    @Override
    public void onBackPressed() {
        // While the flag is set, Back does nothing.
        if (!Global.BACK_BUTTON_BLOCKED) {
            try {
                // Back ends the screen through onPause, which calls finish. Any exception from
                // this direct call is only printed.
                onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            overridePendingTransition(0, 0);
        }
    }
}
