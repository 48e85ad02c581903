/*
 * Robolectric tests of the main piano screen as a user drives it: multi-touch on the keyboard, the
 * size and position seek bars, the hardware volume keys, and the instrument picker with its buy
 * dialog. Each test launches the activity through TestApp and checks the results through what the
 * app exposes. That covers keyboard listener calls captured by spy and audio buffers caught by a
 * ShadowAudioTrack listener. It also covers the Cash, InstrumentsOwned and Session singletons and
 * the fragment back stack.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.click;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.row;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.InstrumentsOwned;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sizes of the audio buffers the app writes while the listener is attached, one entry per
     * write.
     */
    private final List<Integer> written = new ArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> written.add(data.length);

    @After
    public void tearDown() {
        // The listener is registered through a static ShadowAudioTrack method, so it is removed
        // after each test to stop it collecting into a finished test's list.
        ShadowAudioTrack.removeAudioDataListener(audio);
    }

    /** Records what the keyboard reports, and hands it on to the activity. */
    private static List<String> spy(PianoActivity activity) {
        List<String> calls = new ArrayList<>();
        // Logs each press and release as "down" or "up" with pointer and key, then forwards it so
        // the activity still plays and stops notes; onKeyboardCreated is not forwarded.
        activity.mKeyboard.setKeyboardListener(new Keyboard.KeyboardListener() {
            public void onKeyboardCreated() {
            }

            public void onKeyPressed(int pointer, int key) {
                calls.add("down " + pointer + " " + key);
                activity.onKeyPressed(pointer, key);
            }

            public void onKeyUnpressed(int pointer, int key) {
                calls.add("up " + pointer + " " + key);
                activity.onKeyUnpressed(pointer, key);
            }
        });
        return calls;
    }

    @Test
    public void touchingKeysWithSeveralFingersSoundsAndReportsThem() {
        PianoActivity activity = launch();
        // Attached after launch so only sounds caused by these touches are counted.
        ShadowAudioTrack.addAudioDataListener(audio);
        List<String> calls = spy(activity);
        Keyboard keyboard = activity.mKeyboard;

        // 14 white keys from C3 (key 27): first finger on C3, second on D3, third on the black C#3.
        touch(keyboard, MotionEvent.ACTION_DOWN, 0, 0.5f / 14, 0.9f);
        // The pointer index 1 sits in the pointer-index bits of the action. Each event lists every
        // finger currently down, in index order.
        touch(keyboard, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0.5f / 14, 0.9f, 1, 1.5f / 14, 0.9f);
        // The third finger is at x 1/14, the border of the first two white keys, and high at y
        // 0.3, where the black key covers that border.
        touch(keyboard, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0.5f / 14, 0.9f, 1, 1.5f / 14, 0.9f, 2, 1f / 14, 0.3f);
        // The lifting finger stays in this event's list, and the index in the action names it.
        touch(keyboard, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0.5f / 14, 0.9f, 1, 1.5f / 14, 0.9f, 2, 1f / 14, 0.3f);

        // Keys count semitones from A0 = 0, so C3 = 3 + 2 × 12 = 27, C#3 = 28 and D3 = 29; pointer
        // ids are reported as given.
        assertEquals(List.of("down 0 27", "down 1 29", "down 2 28", "up 1 29"), calls);
        // Exactly three buffers are expected for the three presses and one release.
        assertEquals(3, written.size());
        assertTrue(written.get(0) > 0);
    }

    @Test
    public void seekBarsChangeTheKeysShownOverTheWholeRange() {
        PianoActivity activity = launch();
        List<String> calls = spy(activity);
        SeekBar size = activity.findViewById(R.id.piano_activity_size_seekbar);
        SeekBar position = activity.findViewById(R.id.piano_activity_position_seekbar);
        // Position max is 52 minus the white keys shown, so there are 52 white keys. Launch shows
        // 14 of them: size progress 6, with 8 + progress keys.
        assertEquals(44, size.getMax());
        assertEquals(52 - 14, position.getMax());

        // The smallest keyboard, 8 white keys, scrolled to its end shows A7..C8.
        size.setProgress(0);
        // At size 0 the keyboard shows 8 white keys, leaving 52 - 8 = 44 start positions.
        assertEquals(44, position.getMax());
        position.setProgress(44);
        // With start 44, the last of the 8 shown keys is white key 51, C8 = 3 + 7 × 12 = 87; y 0.9
        // stays below the black keys.
        touch(activity.mKeyboard, MotionEvent.ACTION_DOWN, 0, 7.5f / 8, 0.9f);
        // The whole keyboard at its start begins with A0.
        size.setProgress(44);
        // All 52 keys shown leaves nothing to scroll, so position max drops to 0.
        assertEquals(0, position.getMax());
        // A fresh ACTION_DOWN with pointer id 1 shows the id is passed on unchanged; the first of
        // 52 white keys is A0, key 0.
        touch(activity.mKeyboard, MotionEvent.ACTION_DOWN, 1, 0.5f / 52, 0.9f);

        assertEquals(List.of("down 0 87", "down 1 0"), calls);
    }

    @Test
    public void volumeKeysChangeTheMusicStream() {
        PianoActivity activity = launch();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A fixed start of 5 lets one step up and one step down be checked exactly.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int before = 5;
        // true means the activity consumed the key, and the music stream then moved one step.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(before + 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(before, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The instrument row at (category, position) of the open instrument picker. */
    private static View instrument(PianoActivity activity, int category, int position) {
        // Searches from the window root so the picker fragment's list is found wherever it is
        // attached; row forces layout so the category holder exists.
        View categoryRow = row(activity.findViewById(R.id.pick_instrument_fragment_rv).getRootView(), R.id.pick_instrument_fragment_rv, category);
        // Each category row holds its own nested list of instruments, laid out in turn by row.
        return row(categoryRow, R.id.entry_pick_category_instruments_rv, position);
    }

    @Test
    public void pickingAnOwnedInstrumentLoadsItAndTheCurrentOneRestarts() {
        // Program 4 is marked owned before launch, so its picker entry starts unlocked.
        InstrumentsOwned.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).addInstrument(4);
        PianoActivity activity = launch();
        MidiInstrument first = activity.mKeyboard.getInstrument();
        click(activity, R.id.toolbar_pick_instrument_btn);

        View current = instrument(activity, 0, 0);
        assertEquals(View.VISIBLE, current.findViewById(R.id.entry_pick_instrument_check_rl).getVisibility());
        // Re-picking the current instrument only closes the picker and keeps the very same
        // instrument object.
        current.findViewById(R.id.entry_pick_instrument_check_rl).performClick();
        idle(500);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.mKeyboard.getInstrument() == first);

        click(activity, R.id.toolbar_pick_instrument_btn);
        View electric = instrument(activity, 0, 1);
        // A GONE blockade means the entry is owned and its pick button can be used directly.
        assertEquals(View.GONE, electric.findViewById(R.id.entry_pick_instrument_blockade_rl).getVisibility());
        electric.findViewById(R.id.entry_pick_instrument_btn).performClick();
        idle(1000);

        // Picking stores the program in Session and loads a new MidiInstrument tagged with it.
        assertEquals(4, Session.getInstance(activity).getInstrumentProgram());
        assertEquals(4, activity.mKeyboard.getInstrument().getTag());
        assertNotSame(first, activity.mKeyboard.getInstrument());
    }

    @Test
    public void buyingAnInstrumentNeedsEnoughCash() {
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_pick_instrument_btn);
        TextView balance = activity.findViewById(R.id.pick_instrument_fragment_cash_ballance_tv);
        // With no cash added, the balance reads 0 followed by two spaces.
        assertEquals("0  ", balance.getText().toString());

        // Violin costs 300: with no cash the toast shows and nothing changes.
        instrument(activity, 2, 1).findViewById(R.id.entry_pick_instrument_blockade_rl).performClick();
        idle(500);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("BuyDialog").getView();
        assertEquals(activity.getString(R.string.buy_instrument_dialog_question), ((TextView) dialog.findViewById(R.id.buy_dialog_question_tv)).getText().toString());
        dialog.findViewById(R.id.buy_dialog_yes_btn).performClick();
        idle(500);
        // The refusal only shows the toast: program 40 is not added to the owned set.
        assertEquals(activity.getString(R.string.buy_instrument_dialog_not_enough_resources), ShadowToast.getTextOfLatestToast());
        assertFalse(InstrumentsOwned.getInstance(activity).getInstruments().contains(40));
        // After the refusal the picker still obeys: re-picking the current instrument closes it.
        instrument(activity, 0, 0).findViewById(R.id.entry_pick_instrument_check_rl).performClick();
        idle(500);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        click(activity, R.id.toolbar_pick_instrument_btn);

        // 350 covers the 300 price, so 350 - 300 = 50 should remain after buying.
        Cash.getInstance(activity).addCash(350);
        instrument(activity, 2, 1).findViewById(R.id.entry_pick_instrument_blockade_rl).performClick();
        idle(500);
        ((View) activity.getSupportFragmentManager().findFragmentByTag("BuyDialog").getView().findViewById(R.id.buy_dialog_yes_btn)).performClick();
        idle(1000);

        assertEquals(50, Cash.getInstance(activity).getCash());
        assertTrue(InstrumentsOwned.getInstance(activity).getInstruments().contains(40));
        // A successful purchase also selects the instrument, saving it in Session and loading it
        // on the keyboard.
        assertEquals(40, Session.getInstance(activity).getInstrumentProgram());
        assertEquals(40, activity.mKeyboard.getInstrument().getTag());
    }
}
