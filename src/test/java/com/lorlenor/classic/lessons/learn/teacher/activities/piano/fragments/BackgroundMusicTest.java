/*
 * Robolectric tests for background music. Choosing a song from the picker copies it into the app's
 * backgrounds folder and plays it looping, and the toolbar button stops it. The edit dialog writes
 * a copy with the chosen tracks turned off. Playback is checked on the activity's private
 * MediaPlayer, which is read by reflection.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.click;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.row;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.MidiEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare any file without decoding it.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static MediaPlayer player(PianoActivity activity) throws Exception {
        // Reads the activity's private backgroundMP field; renaming that field breaks these tests
        // at run time, not at compile time.
        Field field = PianoActivity.class.getDeclaredField("backgroundMP");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    @Test
    public void aSongPlaysLoopingBehindTheKeyboardUntilTheButtonStopsIt() throws Exception {
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_background_music_btn);
        View list = activity.findViewById(R.id.pick_background_music_fragment_list_rv);
        // The list holds 8 built-in songs, with Hot Cross Buns first.
        assertEquals(8, rows(list, R.id.pick_background_music_fragment_list_rv));
        View first = row(list, R.id.pick_background_music_fragment_list_rv, 0);
        assertEquals("Hot Cross Buns", ((TextView) first.findViewById(R.id.entry_pick_background_music_song_namt_tv)).getText().toString());

        first.findViewById(R.id.entry_pick_background_music_play_ib).performClick();
        idle(1000);

        // Playback works on a copy under files/backgrounds that is named after the asset.
        File copy = new File(activity.getFilesDir(), "backgrounds/1_0_1-Hot Cross Buns.mid");
        assertTrue(copy.exists());
        // Picking a song leaves no back stack entry behind.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(player(activity).isPlaying());
        assertTrue(player(activity).isLooping());

        // A second tap on the same toolbar button stops the music rather than leaving a new screen
        // on the back stack.
        click(activity, R.id.toolbar_background_music_btn);
        assertFalse(player(activity).isPlaying());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void editingTurnsATrackOffInThePlayedCopy() throws Exception {
        PianoActivity activity = launch();
        // A one-byte file in downloads is not a readable MIDI file; it is listed after the 8
        // built-in songs, at row 8.
        Files.write(new File(activity.getFilesDir(), "downloads/Broken@9.mid").toPath(), new byte[]{1});
        click(activity, R.id.toolbar_background_music_btn);
        View list = activity.findViewById(R.id.pick_background_music_fragment_list_rv);
        // A download that cannot be read opens with no tracks to turn off.
        row(list, R.id.pick_background_music_fragment_list_rv, 8).findViewById(R.id.entry_pick_background_music_edit_ib).performClick();
        idle(500);
        View broken = activity.getSupportFragmentManager().findFragmentByTag("EditDialog").getView();
        // Its edit dialog opens with no track rows, and Done must still close it without error.
        assertEquals(0, rows(broken, R.id.edit_background_music_dialog_tracks_rv));
        broken.findViewById(R.id.edit_background_music_dialog_done_btn).performClick();
        idle(1000);

        row(list, R.id.pick_background_music_fragment_list_rv, 2).findViewById(R.id.entry_pick_background_music_edit_ib).performClick();
        idle(500);

        View dialog = activity.getSupportFragmentManager().findFragmentByTag("EditDialog").getView();
        View bass = row(dialog, R.id.edit_background_music_dialog_tracks_rv, 1);
        // Each track row is itself a TextView naming the track's instrument.
        assertEquals("Acoustic Grand Piano", ((TextView) row(dialog, R.id.edit_background_music_dialog_tracks_rv, 0)).getText().toString());
        assertEquals("Acoustic Bass", ((TextView) bass).getText().toString());
        bass.performClick();
        // A tapped track is dimmed to alpha 0.3 to mark it off.
        assertEquals(0.3f, bass.getAlpha(), 0.01);
        dialog.findViewById(R.id.edit_background_music_dialog_done_btn).performClick();
        idle(1000);

        File copy = new File(activity.getFilesDir(), "backgrounds/3_20_1-Twinkle Twinkle.mid");
        // The played copy keeps a single track entry, the one left on, and playback goes on with
        // it.
        assertEquals(Arrays.asList(new Pair<>(0, 1)), new MidiEditor(activity, copy.getPath()).getTracksProgramsAndPosition());
        assertTrue(player(activity).isPlaying());
    }
}
