/*
 * Drives the piano screen through Robolectric to check recording: keyboard taps between the record
 * and pause buttons become one MIDI file under files/records, which SongLoader then reads back as
 * note rows. Each test launches a fresh activity, steers it only through clicks, touches and idle,
 * and inspects the saved takes on disk. The last test goes on into the takes list and drives its
 * play, stop and delete buttons against Robolectric's media player.
 */
package com.lorlenor.classic.lessons.learn.teacher.recording;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.click;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.row;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.rows;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /** Presses and releases the white key at index (of 14 shown, from C3) for ms. */
    private static void play(Keyboard keyboard, int whiteKey, long ms) {
        // The horizontal position is the middle of key whiteKey when the width is split into 14
        // equal keys, so key 3 gives 3.5 / 14 = 0.25. The ACTION_UP at the same spot after
        // idle(ms) makes the press last ms.
        touch(keyboard, MotionEvent.ACTION_DOWN, 0, (whiteKey + 0.5f) / 14, 0.9f);
        idle(ms);
        touch(keyboard, MotionEvent.ACTION_UP, 0, (whiteKey + 0.5f) / 14, 0.9f);
    }

    private static File[] takes(PianoActivity activity) {
        // File.listFiles returns null when the records folder does not exist, so reading takes
        // before any recording fails with NullPointerException rather than an assertion.
        return new File(activity.getFilesDir(), "records").listFiles();
    }

    @Test
    public void aTakeLeavesOutThePausedStretchAndLoadsAsASong() {
        PianoActivity activity = launch();
        // The first record click starts a take and the last one stops and writes it. The pause
        // button toggles between pausing and resuming, so it is clicked in pairs.
        click(activity, R.id.toolbar_toogle_record_btn);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 0, 500);
        idle(500);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 1, 500);
        click(activity, R.id.toolbar_pause_record_btn);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 2, 500);
        idle(1000);
        click(activity, R.id.toolbar_pause_record_btn);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 3, 500);
        click(activity, R.id.toolbar_toogle_record_btn);

        File[] takes = takes(activity);
        assertEquals(1, takes.length);
        // The take is named after when it was recorded, as year-month-day_hour-minute-second.mid.
        assertTrue(takes[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.mid"));
        // Loaded with no difficulty and track 0. Each row holds the tick, 1 for a press or 0 for a
        // release, and the MIDI pitch, so C3 reads as 48.
        Song song = SongLoader.loadSong(activity, takes[0].getPath(), null, 0);
        assertEquals(0, song.instrumentTag);
        ArrayList<String> rows = new ArrayList<>();
        for (int[] note : song.notes) {
            rows.add(note[1] + " " + note[2]);
        }
        // C3, D3 and F3 were recorded; E3, played while paused, was not.
        assertEquals(Arrays.asList("1 48", "0 48", "1 50", "0 50", "1 53", "0 53"), rows);
        // D3 goes down strictly after C3 comes up, so the unpaused 500 ms idle between the two
        // keys is kept in the take.
        assertTrue(song.notes.get(2)[0] > song.notes.get(1)[0]);
        // Only the half second after resuming lies between D3 up and F3 down, not the 2.5 s paused.
        assertEquals(480, song.notes.get(4)[0] - song.notes.get(3)[0], 10);
    }

    @Test
    public void aKeyHeldOverAPauseOrTheStopIsReleasedThere() {
        PianoActivity activity = launch();
        Keyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        click(activity, R.id.toolbar_toogle_record_btn);
        // Touched directly rather than through play, so a key can stay down across the pause and
        // the stop: 0.5 / 14 is C3 and 1.5 / 14 is D3.
        touch(keyboard, MotionEvent.ACTION_DOWN, 0, 0.5f / 14, 0.9f);
        idle(500);
        click(activity, R.id.toolbar_pause_record_btn);
        touch(keyboard, MotionEvent.ACTION_UP, 0, 0.5f / 14, 0.9f);
        click(activity, R.id.toolbar_pause_record_btn);
        touch(keyboard, MotionEvent.ACTION_DOWN, 0, 1.5f / 14, 0.9f);
        idle(500);
        click(activity, R.id.toolbar_toogle_record_btn);
        touch(keyboard, MotionEvent.ACTION_UP, 0, 1.5f / 14, 0.9f);

        Song song = SongLoader.loadSong(activity, takes(activity)[0].getPath(), null, 0);
        ArrayList<String> rows = new ArrayList<>();
        for (int[] note : song.notes) {
            rows.add(note[0] + " " + note[1] + " " + note[2]);
        }
        // C3 ends at the pause, D3 at the stop, each 480 ticks after it began; the later release of C3 adds nothing.
        assertEquals(Arrays.asList("480 1 48", "960 0 48", "1440 1 50", "1920 0 50"), rows);
    }

    @Test
    public void openingAnOverlayStopsAndSavesTheRecording() {
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_toogle_record_btn);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 0, 200);
        // The record button is never pressed a second time. Opening the playback list is what
        // writes the take, so exactly one file exists right after.
        click(activity, R.id.toolbar_playback_btn);
        assertEquals(1, takes(activity).length);
    }

    @Test
    public void theTakesListPlaysStopsAndDeletesATake() throws Exception {
        // ShadowMediaPlayer opens a source only when the provider gives media info for it. Here
        // every source becomes a 1000 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_toogle_record_btn);
        play((Keyboard) activity.findViewById(R.id.piano_activity_keyboard), 0, 200);
        click(activity, R.id.toolbar_toogle_record_btn);
        // The file name without .mid is the title the takes list shows.
        String name = takes(activity)[0].getName().replace(".mid", "");

        click(activity, R.id.toolbar_playback_btn);
        View list = activity.findViewById(R.id.playback_player_fragment_tracks_rv);
        assertEquals(1, rows(list, R.id.playback_player_fragment_tracks_rv));
        View take = row(list, R.id.playback_player_fragment_tracks_rv, 0);
        assertEquals(name, ((TextView) take.findViewById(R.id.entry_playback_player_song_name_tv)).getText().toString());

        View playButton = take.findViewById(R.id.entry_playback_player_play_btn);
        // A take the player cannot open keeps its play icon, and a later tap plays it.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> null);
        playButton.performClick();
        idle(100);
        // getCreatedFromResId tells which drawable the button shows, so play and stop are told
        // apart by resource id.
        assertEquals(R.drawable.play, shadowOf(((ImageButton) playButton).getDrawable()).getCreatedFromResId());
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        playButton.performClick();
        idle(100);
        assertEquals(R.drawable.stop, shadowOf(((ImageButton) playButton).getDrawable()).getCreatedFromResId());
        // The fragment's MediaPlayer is private, so it is read by reflection from the fragment
        // tagged "1001". It is read before the stop tap so that this same player can be checked
        // after it.
        Field field = PlaybackPlayerFragment.class.getDeclaredField("mMP");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(activity.getSupportFragmentManager().findFragmentByTag("1001"));
        playButton.performClick();
        idle(100);
        assertEquals(R.drawable.play, shadowOf(((ImageButton) playButton).getDrawable()).getCreatedFromResId());
        // The stopped player is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Deleting asks first. The dialog's yes button confirms, and then both the file and its
        // row are gone.
        take.findViewById(R.id.entry_playback_player_delete_btn).performClick();
        idle(500);
        activity.getSupportFragmentManager().findFragmentByTag("DeleteSongDialog").getView().findViewById(R.id.buy_dialog_yes_btn).performClick();
        idle(1000);
        assertEquals(0, takes(activity).length);
        assertEquals(0, rows(list, R.id.playback_player_fragment_tracks_rv));
        assertFalse(new File(activity.getFilesDir(), "records/" + name + ".mid").exists());
    }
}
