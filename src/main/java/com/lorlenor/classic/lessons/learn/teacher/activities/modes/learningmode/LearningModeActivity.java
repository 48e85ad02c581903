/*
 * Runs a guided lesson: once the keyboard reports it is ready, a song loads off the UI thread, and
 * a background loop then lights the keys to press, group by group, pausing until the player
 * matches each group. The keyboard calls back through onKeyboardCreated and onMatchingPressed. The
 * loop and the UI thread share isLearning, wasMatched, firstTime and mSong, and every keyboard
 * change the loop makes is posted to the UI thread through handler. At the end marker the loop
 * posts a delayed completion that shows LessonCompletedDialog and adds cash; the dialog's buttons
 * restart the lesson or open play mode.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.admob.AdMobLoader;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.DaggerLearningModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.LearningModeActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.LearningModeKeyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.SongLoader;

import javax.inject.Inject;

public class LearningModeActivity extends AppCompatActivity implements Keyboard.KeyboardListener, LearningModeKeyboard.LearningKeyboardListener, LessonCompletedDialog.Listener {

    // Constants
    private static final int THREAD_SLEEP_TIME = 10;

    @Inject
    Context ctx;

    @Inject
    FragmentManager mFragmentManager;

    @Inject
    ProgressDialog progressDialog;

    @Bind(R.id.learning_mode_activity_admob_rl)
    RelativeLayout mADMOB;
    @Bind(R.id.learning_mode_activity_keyboard)
    LearningModeKeyboard mKeyboard;
    @Bind(R.id.learning_mode_activity_start_refresh_btn)
    Button startRefreshBtn;

    // Handler
    private Handler handler = new Handler();

    /**
     * Melody index handed to SongLoader; stays 0 when the intent carries no "song_melody" extra.
     */
    private int trackId;
    /**
     * Song file name from the "song_file_name" extra, null when it is absent; it is also passed on
     * to play mode.
     */
    private String filePath;

    // Field for synthesizer
    private Song mSong;

    // Fields for thread
    private Thread learningThread;
    /**
     * startLearning sets this before the loop thread starts. The button, back press, destroy or the
     * end marker clear it, and the loop runs only while it is true. Volatile, as the UI thread and
     * the loop thread both use it.
     */
    private volatile boolean isLearning;

    // Others
    private LearningModeActivityComponent component;
    /**
     * The loop sets this to false when it waits for the player, and onMatchingPressed sets it back
     * to true on the UI thread; while it is false the loop only sleeps. Volatile because both
     * threads use it.
     */
    volatile boolean wasMatched;
    /**
     * True at the start of each run until its first wait for player input, where the keyboard is
     * redrawn once.
     */
    boolean firstTime;

    /**
     * Stops a running loop and waits for its thread to end before starting a fresh one from the
     * first note. After the first tap the button shows the refresh label.
     */
    @OnClick(R.id.learning_mode_activity_start_refresh_btn)
    public void onStartRefreshBtnClick() {
        startRefreshBtn.setText(getString(R.string.lesson_mode_refresh));
        if(isLearning) {
            // isLearning must be cleared before stopLearningThread, because the join only returns
            // once the loop sees it false.
            isLearning = false;
            stopLearningThread();
        }

        startLearning();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_mode);

        initializeInjections();

        // Binding must come before the listener calls below, which use mKeyboard.
        ButterKnife.bind(this);

        readBundle();

        // Once this listener is set, the keyboard's onKeyboardCreated callback starts the song
        // load.
        mKeyboard.setKeyboardListener(this);
        mKeyboard.setLearningKeyboardListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is loaded into mADMOB on every resume.
        AdMobLoader.getInstance().loadAdBanner(mADMOB);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mKeyboard != null) {
            mKeyboard.clearInstrument();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop and a pending completion end with the screen.
        isLearning = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Missing extras leave filePath and trackId at their defaults.
     */
    private void readBundle() {
        Bundle b = getIntent().getExtras();

        if(b != null) {
            if(b.containsKey("song_file_name")) {
                filePath = b.getString("song_file_name");
            }
            if(b.containsKey("song_melody")) {
                trackId = b.getInt("song_melody");
            }
        }
    }

    private void initializeInjections() {
        component = DaggerLearningModeActivityComponent.builder()
                .pianoModule(new PianoModule(this))
                .build();

        component.inject(this);
    }

    /**
     * Runs on the AsyncTask's background thread. An instrument is built only when the keyboard has
     * none, with its range taken from the song's notes. The instrument is started on every load.
     */
    private void loadSong() {
        mSong = SongLoader.loadSong(ctx, filePath, null, trackId);

        if(mKeyboard.getInstrument() == null) {
            mKeyboard.setInstrument(new MidiInstrument(ctx, mSong.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(mSong.notes)));
        }

        mKeyboard.startInstrument();
    }

    private void setKeyboardRange() {
        // Index 0 of the returned array is the first key position and index 1 is the key count,
        // both computed from the song's notes.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(mSong.notes);

        mKeyboard.changePosition(posAndCount[0]);
        mKeyboard.changeKeysCount(posAndCount[1]);
    }

    /**
     * firstTime is reset so that this run's first wait redraws the keyboard. isLearning is set
     * before start, so the new loop does not exit on its first check.
     */
    public void startLearning() {
        firstTime = true;
        learningThread = new Thread(new LearningTask());
        isLearning = true;
        learningThread.start();
    }

    @Override
    public void onKeyboardCreated() {
        // The progress dialog covers the load. onPostExecute then runs on the UI thread, sizes the
        // keyboard and appends the end marker the loop stops at.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                loadSong();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                setKeyboardRange();

                // The loop treats an entry whose first value is -1 as the end of the lesson.
                mSong.notes.add(new int[]{-1});
                mKeyboard.invalidate();

                progressDialog.dismiss();
            }
        }.execute();
    }

    @Override
    public void onKeyPressed(int pointer, int key) {}

    @Override
    public void onKeyUnpressed(int pointer, int key) {}

    @Override
    public void onLessonRestartAfterFinished() {
        mFragmentManager.popBackStack();
        // The label returns to start and onKeyboardCreated reloads the song; the loop does not run
        // again until the button is tapped.
        startRefreshBtn.setText(getString(R.string.lesson_mode_start));

        onKeyboardCreated();
    }

    @Override
    public void onPlayModeAfterFinished() {
        // Only the file name is passed on, so play mode gets no melody index. finish afterwards
        // closes this screen.
        Intent playIntent = new Intent(ctx, PlayModeActivity.class);

        Bundle b = new Bundle();
        b.putString("song_file_name", filePath);
        playIntent.putExtras(b);

        startActivity(playIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onMatchingPressed() {
        // Releases the loop from its wait, so it goes on to post the next group of keys.
        wasMatched = true;
    }

    /**
     * Waits for the loop thread to return. Callers clear isLearning first, so the wait lasts about
     * one 10 ms sleep plus the step in progress.
     */
    private void stopLearningThread() {
        try {
            learningThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        learningThread.interrupt();
        learningThread = null;
    }

    @Override
    public void onBackPressed() {

        // While the flag is set, back does nothing here, including a back press routed from the
        // completion dialog.
        if(!Global.BACK_BUTTON_BLOCKED) {
            if(isLearning) {
                isLearning = false;
                stopLearningThread();
            }
            // A completion still pending shows no dialog and adds no cash.
            handler.removeCallbacksAndMessages(null);

            if(mKeyboard != null) {
                mKeyboard.clearInstrument();
            }

            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Reads each entry in the song's notes as a time, a flag (1 lights a key, any other value
     * clears it) and a note number. Entries at the current time are applied one per 10 ms step,
     * and count tracks how many keys are lit. When the next entry has a later time, time moves to
     * it; if any keys are lit, the loop sets wasMatched to false and waits. Example:
     * [0,1,60],[0,1,64],[480,0,60],[480,0,64],[480,1,62] lights two keys at time 0 (count 2) and
     * waits. After a match, 60 and 64 are cleared and 62 is lit (count 1), and the loop waits
     * again at the next later time.
     */
    public class LearningTask implements Runnable {

        @Override
        public void run() {
            // Cleared on the UI thread, after any key updates an earlier run still has queued.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mKeyboard.clearKeysToBePressed();
                }
            });

            int pos = 0;
            int count = 0;
            // time starts at the first entry's time, so the opening group is posted without a
            // wait.
            int time = mSong.notes.get(0)[0];

            // Starts true so the loop begins reading entries at once.
            wasMatched = true;

            while (isLearning) {
                try {
                    Thread.sleep(THREAD_SLEEP_TIME);
                } catch (Exception e) {}

                if(wasMatched) {
                    if(mSong.notes.get(pos)[0] != -1) {
                        final int[] note = mSong.notes.get(pos);
                        if (note[0] == time) {
                            if(note[1] == 1) {
                                // add
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.addKeyToBePressed(MidiNotes.getPositionForNote(note[2]));
                                    }
                                });

                                count++;
                            } else {
                                // remove
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.removeKeyToBePressed(MidiNotes.getPositionForNote(note[2]));
                                    }
                                });

                                count--;
                            }

                            pos++;
                        } else {
                            time = note[0];

                            // With no keys lit nothing is posted, and the next step reads the
                            // entry at the new time straight away.
                            if (count > 0) {
                                wasMatched = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyboard.called = false;

                                        if(firstTime) {
                                            mKeyboard.invalidate();
                                            firstTime = false;
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Reaching the marker ends the loop. The completion runs on the UI thread
                        // a second later, unless back or destroy removes it first.
                        isLearning = false;
                        // Игра пройдена
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mKeyboard.stopInstrument();
                                LessonCompletedDialog.newInstance().show(getSupportFragmentManager(), Global.LEARN_COMPLETED_TAG);
                                // ADD CASH ADD CASH
                                Cash.getInstance(ctx).addCash(Global.CASH_FOR_LESSON);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }
}
