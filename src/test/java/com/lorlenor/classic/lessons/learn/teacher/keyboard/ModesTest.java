/*
 * Robolectric tests for the three song modes and the keyboard range logic. One helper starts a
 * mode with song, difficulty and melody extras, runs AsyncTask work inline and gives every media
 * file an 8000 ms duration. Another helper turns a key position into a touch on its white key. The
 * learning and play tests poll in loops, pressing whatever keys the keyboard marks, until a
 * completion dialog appears, then check its text and the cash. The remaining tests check that the
 * lesson thread ends when the lesson is left, the listen mode's timing, the range maths and chord
 * checking.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode.ListenModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.RangeDeterminerForMidiSynth;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    private static final String SONG = "songs/veryeasy/1_0_1-Hot Cross Buns.mid";
    /** Hot Cross Buns as key positions: E4 43, D4 41, C4 39. */
    private static final List<Integer> TUNE = Arrays.asList(43, 41, 39, 43, 41, 39, 39, 39, 39, 39, 41, 41, 41, 41, 43, 41, 39);

    private static <T extends Activity> T start(Class<T> mode, String song, double difficulty) {
        // AsyncTask work runs inline on the calling thread, so loading finishes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports 8000 ms and no preparation delay, so any song file can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mode);
        intent.putExtra("song_file_name", song);
        intent.putExtra("song_difficulty", difficulty);
        // Each mode gets a melody extra of -1, the same value the picker sends.
        intent.putExtra("song_melody", -1);
        T activity = Robolectric.buildActivity(mode, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** Touches the key (all in view) of a keyboard showing whiteKeys white keys from position. */
    private static void key(Keyboard keyboard, int action, int pointer, int key, int position, int whiteKeys) {
        int note = MidiNotes.getNoteForPosition(key);
        // x is the middle of the key's white key as a fraction of the width, and y sits low on the
        // key. For example, white index 25 from position 23 on 8 keys gives (25 - 23 + 0.5) / 8 =
        // 0.3125.
        touch(keyboard, action, pointer, (MidiNotes.getWhiteIndex(note) - position + 0.5f) / whiteKeys, 0.9f);
    }

    private static DialogFragment dialog(AppCompatActivity activity, String tag) {
        // Returns the dialog fragment with that tag, or null while none is shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void learningMarksEachStepAndMovesOnOnlyWhenItIsPressed() throws Exception {
        LearningModeActivity activity = start(LearningModeActivity.class, SONG, 1);
        LearningModeKeyboard keyboard = (LearningModeKeyboard) activity.findViewById(R.id.learning_mode_activity_keyboard);
        // A fresh app starts with no cash, so the later check sees only this lesson's reward.
        assertEquals(0, Cash.getInstance(activity).getCash());
        activity.findViewById(R.id.learning_mode_activity_start_refresh_btn).performClick();

        List<Integer> taught = new ArrayList<>();
        // Up to 3000 rounds of a short real sleep plus an idle give the lesson's own thread time
        // to move on; the loop stops as soon as the completion dialog exists.
        for (int i = 0; i < 3000 && dialog(activity, "LessonCompletedDialog") == null; i++) {
            Thread.sleep(2);
            idle(10);
            // A key is pressed only while called is false and exactly one key is marked.
            if (!keyboard.called && keyboard.keysToBePressed.size() == 1) {
                int key = keyboard.keysToBePressed.iterator().next();
                // Key 48 is tried on the first step only; Hot Cross Buns never uses it, so it is
                // always wrong here.
                if (taught.isEmpty()) {
                    // A wrong key sounds but does not move the lesson on.
                    key(keyboard, MotionEvent.ACTION_DOWN, 0, 48, 23, 8);
                    key(keyboard, MotionEvent.ACTION_UP, 0, 48, 23, 8);
                    Thread.sleep(50);
                    idle(10);
                    assertEquals(new HashSet<>(Arrays.asList(key)), keyboard.keysToBePressed);
                }
                // The keys answered, in order, must equal TUNE.
                taught.add(key);
                key(keyboard, MotionEvent.ACTION_DOWN, 0, key, 23, 8);
                key(keyboard, MotionEvent.ACTION_UP, 0, key, 23, 8);
            }
        }
        idle(1500);

        assertEquals(TUNE, taught);
        assertNotNull(dialog(activity, "LessonCompletedDialog"));
        // The lesson pays 10, and the dialog shows that amount followed by two spaces.
        assertEquals(10, Cash.getInstance(activity).getCash());
        assertEquals("Lesson complete! You earned 10  ", ((TextView) dialog(activity, "LessonCompletedDialog").getView()
                .findViewById(R.id.completed_dialog_info_tv)).getText().toString());
        dialog(activity, "LessonCompletedDialog").getView().findViewById(R.id.completed_dialog_ok_btn).performClick();
        idle(100);
        // OK moves on to play mode with the same song.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayModeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(SONG, play.getStringExtra("song_file_name"));
    }

    private static Thread loop(LearningModeActivity activity) throws Exception {
        // Reads the private learningThread field so the test can watch that thread's life.
        Field field = LearningModeActivity.class.getDeclaredField("learningThread");
        field.setAccessible(true);
        return (Thread) field.get(activity);
    }

    @Test
    public void leavingALessonEndsItsLoopAndItsReward() throws Exception {
        // Destroyed, as on rotation, while a step waits for its key: the loop ends.
        LearningModeActivity waiting = start(LearningModeActivity.class, SONG, 1);
        waiting.findViewById(R.id.learning_mode_activity_start_refresh_btn).performClick();
        Thread waitingLoop = loop(waiting);
        Thread.sleep(100);
        idle(10);
        // recreate destroys the activity as a rotation would.
        waiting.recreate();
        idle(100);
        waitingLoop.join(1000);
        // The old loop must have finished within the one-second join.
        assertFalse(waitingLoop.isAlive());

        // Back within the second after the last step: no dialog and no cash.
        Recorder recorder = new Recorder(RuntimeEnvironment.getApplication());
        // A take of the single key 75 makes a one-step lesson.
        recorder.startRecording(0);
        recorder.recordPressed(0, 75);
        recorder.recordUnpressed(0, 75);
        recorder.stopRecording();
        // The take is the only file in records, so listFiles()[0] is that take.
        File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "records").listFiles()[0];
        LearningModeActivity activity = start(LearningModeActivity.class, take.getPath(), 1);
        LearningModeKeyboard keyboard = (LearningModeKeyboard) activity.findViewById(R.id.learning_mode_activity_keyboard);
        activity.findViewById(R.id.learning_mode_activity_start_refresh_btn).performClick();
        Thread lesson = loop(activity);
        for (int i = 0; i < 1000 && lesson.isAlive(); i++) {
            Thread.sleep(2);
            idle(1);
            if (!keyboard.called && keyboard.keysToBePressed.size() == 1) {
                // This keyboard starts at the white index of MIDI note 96, the note of key 75, so
                // that key is the leftmost one.
                key(keyboard, MotionEvent.ACTION_DOWN, 0, 75, MidiNotes.getWhiteIndex(96), 8);
                key(keyboard, MotionEvent.ACTION_UP, 0, 75, MidiNotes.getWhiteIndex(96), 8);
            }
        }
        assertFalse(lesson.isAlive());
        activity.onBackPressed();
        // Idling 1500 ms gives a late dialog time to appear, so its absence means Back cancelled
        // it.
        idle(1500);
        assertNull(dialog(activity, "LessonCompletedDialog"));
        assertEquals(0, Cash.getInstance(activity).getCash());
    }

    @Test
    public void listenModePlaysTheSongByItselfAtTheDifficultysSpeedAndEnds() {
        // Very easy (2) plays at half speed: a beat of 500 ms lasts 1000 ms.
        ListenModeActivity activity = start(ListenModeActivity.class, SONG, 2);
        ListenModeKeyboard keyboard = (ListenModeKeyboard) activity.findViewById(R.id.listen_mode_activity_keyboard);
        List<Integer> played = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        boolean down = false;
        // Up to 6000 rounds of 5 ms, until the activity finishes itself after the song.
        for (int i = 0; i < 6000 && !activity.isFinishing(); i++) {
            idle(5);
            // A key counts once, on the round where exactly one key goes down after none were
            // down.
            if (!down && keyboard.pressedKeys.size() == 1) {
                played.add(keyboard.pressedKeys.iterator().next());
                times.add(android.os.SystemClock.uptimeMillis());
            }
            down = !keyboard.pressedKeys.isEmpty();
        }
        assertEquals(TUNE, played);
        // The first two notes must be 1000 ms apart, give or take 20.
        assertEquals(1000, times.get(1) - times.get(0), 20);
        assertTrue(activity.isFinishing());
        // After finishing, the keyboard has no instrument left.
        assertNull(keyboard.getInstrument());
    }

    /** Plays along: keeps exactly the marked keys down, or none when pressing is false. */
    private static String playAlong(boolean pressing) {
        PlayModeActivity activity = start(PlayModeActivity.class, SONG, 1);
        PlayModeKeyboard keyboard = (PlayModeKeyboard) activity.findViewById(R.id.play_mode_activity_keyboard);
        // Play mode waits behind a start overlay until its button is tapped.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_mode_activity_start_btn).getVisibility());
        activity.findViewById(R.id.play_mode_activity_start_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.play_mode_activity_start_rl).getVisibility());
        int held = -1;
        for (int i = 0; i < 3000 && dialog(activity, "PlayCompletedDialog") == null; i++) {
            idle(5);
            int marked = keyboard.keysToBePressed.isEmpty() ? -1 : keyboard.keysToBePressed.iterator().next();
            // The held key is swapped only when the marked key changes, so each note is pressed
            // once and held while it stays marked; -1 means none.
            if (pressing && marked != held) {
                if (held >= 0) {
                    key(keyboard, MotionEvent.ACTION_UP, 0, held, 23, 8);
                }
                if (marked >= 0) {
                    key(keyboard, MotionEvent.ACTION_DOWN, 0, marked, 23, 8);
                }
                held = marked;
            }
        }
        assertNotNull(dialog(activity, "PlayCompletedDialog"));
        // Joins the dialog text and the cash, so one string comparison checks both.
        return ((TextView) dialog(activity, "PlayCompletedDialog").getView().findViewById(R.id.completed_dialog_info_tv)).getText().toString()
                + "| cash " + Cash.getInstance(activity).getCash();
    }

    @Test
    public void playingEveryKeyRightScoresAHundredPercentAndFullCash() {
        // Playing every note right pays the full 20.
        assertEquals("You played 100% correctly and earned 20  | cash 20", playAlong(true));
    }

    @Test
    public void playingNothingScoresZero() {
        assertEquals("You played 0% correctly and earned 0  | cash 0", playAlong(false));
    }

    @Test
    public void theRangeHoldsEveryNoteWithinTheKeyboard() {
        // Each entry has four ints with the note third. The one-int entry does not count, so the
        // range is 21 to 108.
        ArrayList<int[]> ends = new ArrayList<>(Arrays.asList(new int[]{0, 1, 21, 90}, new int[]{10, 1, 108, 90}, new int[]{-1}));
        assertArrayEquals(new int[]{21, 108}, RangeDeterminerForMidiSynth.getNotesMinAndMax(ends));
        // Notes 21 to 108 need the whole keyboard: position 0 and 52 white keys.
        assertArrayEquals(new int[]{0, 52}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(ends));
        // A narrow song near the top still gets 8 white keys, ending at C8; a black top note shows whole.
        ArrayList<int[]> high = new ArrayList<>(Arrays.asList(new int[]{0, 1, 106, 90}, new int[]{0, 1, 107, 90}));
        // 106 and 107 would fit in fewer keys, but the 8 white keys ending at the last one start
        // at 52 - 8 = 44.
        assertArrayEquals(new int[]{44, 8}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(high));
        ArrayList<int[]> black = new ArrayList<>(Arrays.asList(new int[]{0, 1, 60, 90}, new int[]{0, 1, 73, 90}));
        // Notes 60 to 73 span 8 white keys up to C5; the black top note 73 adds the next white
        // key, giving 9 keys from position 23.
        assertArrayEquals(new int[]{23, 9}, RangeDeterminerForMidiSynth.getKeysPositionAndCount(black));
    }

    @Test
    public void aSongAtTheTopOfTheRangeIsShownWholeInAMode() {
        // A take of C7 and E7 needs 8 white keys from C7, the last 8 of the keyboard.
        Recorder recorder = new Recorder(RuntimeEnvironment.getApplication());
        recorder.startRecording(0);
        for (int key : new int[]{75, 79}) {
            recorder.recordPressed(0, key);
            recorder.recordUnpressed(0, key);
        }
        recorder.stopRecording();
        File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "records").listFiles()[0];
        LearningModeActivity activity = start(LearningModeActivity.class, take.getPath(), 1);
        Keyboard keyboard = (Keyboard) activity.findViewById(R.id.learning_mode_activity_keyboard);
        // The bottom-left pixel lands on key 75 and the bottom-right one on key 87, the keyboard's
        // last key.
        assertEquals(75, keyboard.keyAt(1, keyboard.getHeight() - 1));
        assertEquals(87, keyboard.keyAt(keyboard.getWidth() - 1, keyboard.getHeight() - 1));
    }

    @Test
    public void aChordIsCorrectOnlyWithAllItsKeysAndNoOther() {
        PlayModeActivity activity = start(PlayModeActivity.class, SONG, 1);
        PlayModeKeyboard keyboard = (PlayModeKeyboard) activity.findViewById(R.id.play_mode_activity_keyboard);
        // Marks 39 and 43 as a two-key chord.
        keyboard.addKeyToBePressed(39);
        keyboard.addKeyToBePressed(43);
        key(keyboard, MotionEvent.ACTION_DOWN, 0, 39, 23, 8);
        // One of the two chord keys alone is not correct.
        assertFalse(keyboard.isCorrect());
        // The action puts POINTER_DOWN together with the new pointer's index shifted into place.
        // The touches at 0.5/8 and 2.5/8 land on keys 39 and 43, the same keys key() reaches from
        // position 23 on 8 keys, so the chord is complete.
        touch(keyboard, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0.5f / 8, 0.9f, 1, 2.5f / 8, 0.9f);
        assertTrue(keyboard.isCorrect());
        // A third pointer on the second white key adds a key outside the chord, which makes the
        // answer wrong.
        touch(keyboard, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0.5f / 8, 0.9f, 1, 2.5f / 8, 0.9f, 2, 1.5f / 8, 0.9f);
        assertFalse(keyboard.isCorrect());
    }
}
