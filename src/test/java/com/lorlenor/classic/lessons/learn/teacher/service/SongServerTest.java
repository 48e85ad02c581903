/*
 * Runs the piano screen's song picker against a stub song server over HTTP and checks search and
 * download, choosing the melody track for learning mode, the per-track choice counts the server
 * keeps, and error reports with token renewal. Each test starts with openPicker, which waits until
 * the service holds a token, then calls download so the song is on disk, and later steps act on
 * the first row of the downloads list. Results that arrive asynchronously are awaited with
 * waitFor. The server's own state is read back through plain GET requests in server and count.
 */
package com.lorlenor.classic.lessons.learn.teacher.service;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.click;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.row;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters.DownloadSongAdapter;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Needs the stub song server on localhost:8089 (stubs/songserver).
 */
@RunWith(RobolectricTestRunner.class)
public class SongServerTest {

    /**
     * One list serves for search results and for downloaded songs. The adapter it holds tells the
     * two apart.
     */
    private static final int LIST = R.id.pick_song_fragment_rv;

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls at most 250 times. Each round has a real 20 ms sleep for work on other threads and
        // idle(20) on the test side, about 5 s of sleeping in all. The final assertTrue fails the
        // test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the whole body of a GET on the stub server as UTF-8 text. Try-with-resources closes
     * the stream.
     */
    private static String server(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:8089/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The song picker with a token from the server and the tutorial closed for good. */
    private static PianoActivity openPicker() throws Exception {
        // Marked before launch so the tutorial stays closed while the picker is used.
        Session.getInstance(RuntimeEnvironment.getApplication()).setTutorialShown();
        PianoActivity activity = launch();
        // getToken is empty until the app has received a token from the server.
        waitFor(() -> !ServiceGenerator.getToken().isEmpty());
        click(activity, R.id.toolbar_pick_song_btn);
        return activity;
    }

    private static void search(PianoActivity activity, String title) throws Exception {
        EditText search = activity.findViewById(R.id.pick_song_fragment_search_et);
        search.setText(title);
        // Fires the IME search action as the keyboard's search key would. Results count as arrived
        // once the list's adapter is a DownloadSongAdapter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ((RecyclerView) activity.findViewById(LIST)).getAdapter() instanceof DownloadSongAdapter);
    }

    /** Downloads Morning Scale (101) and opens the Downloads label. */
    private static File download(PianoActivity activity) throws Exception {
        search(activity, "morning");
        View list = activity.findViewById(LIST);
        assertEquals(2, rows(list, LIST));
        assertEquals("Morning Scale", ((TextView) row(list, LIST, 0).findViewById(R.id.entry_download_song_name_tv)).getText().toString());
        row(list, LIST, 0).findViewById(R.id.entry_download_btn).performClick();
        File file = new File(activity.getFilesDir(), "downloads/Morning Scale@101.mid");
        waitFor(file::exists);
        idle(500);
        click(activity, R.id.pick_song_fragment_downloads_label_ib);
        return file;
    }

    @Test
    public void aSearchedSongIsDownloadedOnceAndListed() throws Exception {
        PianoActivity activity = openPicker();
        File file = download(activity);
        assertEquals(1, rows(activity.findViewById(LIST), LIST));
        assertEquals("Morning Scale", ((TextView) row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_pick_song_song_name_tv)).getText().toString());

        // Overwrites the download with one byte, then taps download on the first hit of a new
        // search. Nothing should change, so a fixed sleep and idle replace waitFor. The file still
        // holding that byte shows the song was not fetched again.
        Files.write(file.toPath(), new byte[]{1});
        search(activity, "scale");
        row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_download_btn).performClick();
        Thread.sleep(300);
        idle(500);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theMelodyLineIsChosenFromTracksSortedByHowOftenTheyWereChosen() throws Exception {
        PianoActivity activity = openPicker();
        download(activity);
        // Counts are read before choosing because the order of the rows depends on them.
        int piano = count(1);
        int bass = count(2);
        // Most chosen first; the piano (track 1) comes first on a tie, as in the file.
        String[] order = bass > piano ? new String[]{"Electric Bass (finger)", "Acoustic Grand Piano"}
                : new String[]{"Acoustic Grand Piano", "Electric Bass (finger)"};
        // chosen is the track shown second: the piano, track 1, when the bass is ahead, otherwise
        // the bass, track 2. Since the tracks are 1 and 2, 3 - chosen is the track shown first.
        // For example, piano 4 and bass 2 give order piano, bass, chosen 2 and a first row of
        // track 1.
        int chosen = bass > piano ? 1 : 2;

        row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_pick_song_learn_mode_ib).performClick();
        idle(500);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("ChooseMelodyDialog").getView();
        RecyclerView tracks = dialog.findViewById(R.id.edit_background_music_dialog_tracks_rv);
        // The track list fills in asynchronously, so the adapter is awaited before rows are
        // counted.
        waitFor(() -> tracks.getAdapter() != null);
        // The drum track is left out.
        assertEquals(2, rows(dialog, R.id.edit_background_music_dialog_tracks_rv));
        assertEquals(order[0], ((TextView) row(dialog, R.id.edit_background_music_dialog_tracks_rv, 0)).getText().toString());
        assertEquals(order[1], ((TextView) row(dialog, R.id.edit_background_music_dialog_tracks_rv, 1)).getText().toString());

        // OK without a tap takes the row shown as chosen, the first.
        dialog.findViewById(R.id.edit_background_music_dialog_done_btn).performClick();
        idle(100);
        // getNextStartedActivity removes each started intent from Robolectric's queue, so the next
        // call sees only the launch from the second OK.
        assertEquals(3 - chosen, shadowOf(activity).getNextStartedActivity().getIntExtra("song_melody", 0));
        row(dialog, R.id.edit_background_music_dialog_tracks_rv, 1).performClick();
        dialog.findViewById(R.id.edit_background_music_dialog_done_btn).performClick();
        idle(100);
        Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearningModeActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(chosen, learn.getIntExtra("song_melody", 0));
        // The pick is stored per song id in Session. It is also counted on the server, where the
        // chosen track's count must rise by one from the value read before.
        assertEquals(chosen, Session.getInstance(activity).getCurrentMelodyLine(101));
        int before = chosen == 1 ? piano : bass;
        waitFor(() -> count(chosen) == before + 1);
    }

    @Test
    public void theMelodyDialogOutlivesNeitherItsCloseNorAFileItCannotRead() throws Exception {
        PianoActivity activity = openPicker();
        File file = download(activity);
        // Closed before the counts arrive: they are dropped. An error there would end the app on a
        // device; here it fails the test.
        TestScheduler io = new TestScheduler();
        // Work on RxJava's IO scheduler now waits in io until triggerActions, so the dialog can be
        // dismissed while its counts are still pending. The hook is set only after download, whose
        // IO work runs normally.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // An uncaught error on the test thread is rethrown as AssertionError, so it fails the
        // test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        try {
            row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_pick_song_learn_mode_ib).performClick();
            idle(500);
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseMelodyDialog")).dismiss();
            idle(500);
            io.triggerActions();
            idle(500);
        } finally {
            // Both are reset in finally, so the normal IO scheduler and default handling return
            // even when a step fails.
            RxJavaHooks.setOnIOScheduler(null);
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }

        // A download it cannot read lists no lines.
        Files.write(file.toPath(), new byte[]{1});
        row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_pick_song_learn_mode_ib).performClick();
        idle(500);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("ChooseMelodyDialog").getView();
        // Even for an unreadable file the dialog sets an adapter, only an empty one.
        waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.edit_background_music_dialog_tracks_rv)).getAdapter() != null);
        assertEquals(0, rows(dialog, R.id.edit_background_music_dialog_tracks_rv));
    }

    /** How often the server says track was chosen as the melody of song 101. */
    private static int count(int track) {
        try {
            String stats = server("stats?song=101&token=" + ServiceGenerator.getToken());
            String marker = "\"musicPath\":" + track + ",\"counter\":";
            int at = stats.indexOf(marker);
            // Takes the digits right after the marker. In ..."musicPath":2,"counter":17,... the
            // text after the marker starts 17, and cutting from the first non-digit leaves 17. A
            // missing marker gives 0, and any network or parse failure gives -1.
            return at < 0 ? 0 : Integer.parseInt(stats.substring(at + marker.length()).replaceAll("\\D.*", ""));
        } catch (Exception e) {
            return -1;
        }
    }

    private static void report(PianoActivity activity, String message) throws Exception {
        // Reports on the first row through its error button and dialog, then waits until the
        // dialog is gone from the fragment manager.
        row(activity.findViewById(LIST), LIST, 0).findViewById(R.id.entry_pick_song_error_btn).performClick();
        idle(500);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("ReportDialog").getView();
        ((EditText) dialog.findViewById(R.id.error_dialog_message_et)).setText(message);
        dialog.findViewById(R.id.error_dialog_yes_btn).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ReportDialog") == null);
    }

    @Test
    public void reportsReachTheServerAndARefusedTokenIsRenewed() throws Exception {
        PianoActivity activity = openPicker();
        download(activity);
        // System.nanoTime makes each message unique, so the regex can match this run's two reports
        // as the last two entries even when the server already holds others.
        report(activity, "The bass is wrong " + System.nanoTime());
        report(activity, "ok");
        String reports = server("reports");
        // The second report, sent as ok, shows up on the server with an empty message.
        assertTrue(reports.matches(".*\\{\"id\":101,\"message\":\"The bass is wrong \\d+\"},\\{\"id\":101,\"message\":\"\"}]"));

        Field token = ServiceGenerator.class.getDeclaredField("token");
        token.setAccessible(true);
        // A token the server never issued is forced into ServiceGenerator's static field by
        // reflection, so the next report is refused.
        token.set(null, "not issued");
        report(activity, "refused " + System.nanoTime());
        // After the refusal the app holds a new token. A later report then goes through, while no
        // report containing refused is found on the server.
        waitFor(() -> !ServiceGenerator.getToken().equals("not issued"));
        String again = "goes through " + System.nanoTime();
        report(activity, again);
        String after = server("reports");
        assertTrue(after.contains(again));
        assertTrue(!after.contains("refused"));
    }
}
