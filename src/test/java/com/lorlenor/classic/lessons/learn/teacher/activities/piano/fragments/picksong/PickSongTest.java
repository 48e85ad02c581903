/*
 * Robolectric tests for the song picker. They cover the level, records, downloads and favourites
 * labels and the lists those labels load, the favourite stars and their stored set, buying with
 * cash, deleting takes, starting the learning and play modes, and the step-by-step tutorial.
 * Helpers open the picker, read row titles and label images, press buttons in tagged dialogs and
 * write takes into the records folder. Every test but the tutorial test marks the tutorial as done
 * first, because while it runs it blocks input.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.click;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.idle;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.row;
import static com.lorlenor.classic.lessons.learn.teacher.TestApp.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickSongTest {

    /**
     * Id of the picker's RecyclerView, used by every row lookup.
     */
    private static final int LIST = R.id.pick_song_fragment_rv;

    /** Opens the song picker with the tutorial already closed for good. */
    private static PianoActivity openPicker() {
        // Marking the tutorial as shown before launch keeps it from blocking the clicks these
        // tests make.
        Session.getInstance(RuntimeEnvironment.getApplication()).setTutorialShown();
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_pick_song_btn);
        return activity;
    }

    private static View list(PianoActivity activity) {
        return activity.findViewById(LIST);
    }

    private static String title(PianoActivity activity, int position) {
        return ((TextView) row(list(activity), LIST, position).findViewById(R.id.entry_pick_song_song_name_tv)).getText().toString();
    }

    private static int image(PianoActivity activity, int id) {
        // Returns the drawable resource the ImageView was created from, which tells an active
        // label image from an inactive one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void dialogButton(PianoActivity activity, String tag, int id) {
        // Finds the dialog by its tag; if no such dialog is showing, the lookup gives null and
        // this line throws.
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id).performClick();
        idle(500);
    }

    private static File take(PianoActivity activity, String name) throws Exception {
        // Takes are .mid files under files/records and are listed under their file name without
        // the extension.
        File file = new File(activity.getFilesDir(), "records/" + name + ".mid");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the four header letters of a MIDI file are written, which is enough for the
            // file to be listed as a take.
            out.write(new byte[]{'M', 'T', 'h', 'd'});
        }
        return file;
    }

    @Test
    public void eachLabelLoadsItsListAndIsMarked() throws Exception {
        PianoActivity activity = openPicker();
        // The very easy label is the default: 3 songs, with Hot Cross Buns first, C Major Scale
        // last and its label image active.
        assertEquals(3, rows(list(activity), LIST));
        assertEquals("Hot Cross Buns", title(activity, 0));
        assertEquals("C Major Scale", title(activity, 2));
        assertEquals(R.drawable.label_very_easy_active, image(activity, R.id.pick_song_fragment_very_easy_label_ib));

        click(activity, R.id.pick_song_fragment_pro_label_ib);
        // Switching to pro loads its 2 songs and swaps which label image is active.
        assertEquals(2, rows(list(activity), LIST));
        assertEquals("Yankee Doodle", title(activity, 0));
        assertEquals(R.drawable.label_pro_active, image(activity, R.id.pick_song_fragment_pro_label_ib));
        assertEquals(R.drawable.label_very_easy_inactive, image(activity, R.id.pick_song_fragment_very_easy_label_ib));
        View row = row(list(activity), LIST, 0);
        // Store songs show the three mode buttons, the star and the buy button, but no delete
        // button.
        for (int id : new int[]{R.id.entry_pick_song_learn_mode_ib, R.id.entry_pick_song_play_mode_ib,
                R.id.entry_pick_song_listen_mode_ib, R.id.entry_pick_song_favourites_iv, R.id.entry_pick_song_buy_ib}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, row.findViewById(R.id.entry_pick_song_delete_ib).getVisibility());

        // A take is listed by its file name; it gets a delete button and no buy button.
        take(activity, "2026-12-17_10-00-00");
        click(activity, R.id.pick_song_fragment_records_label_ib);
        assertEquals("2026-12-17_10-00-00", title(activity, 0));
        assertEquals(View.VISIBLE, row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_delete_ib).getVisibility());
        assertEquals(View.GONE, row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_buy_ib).getVisibility());
        click(activity, R.id.pick_song_fragment_downloads_label_ib);
        // With nothing downloaded the list is empty, yet the label still turns active.
        assertEquals(0, rows(list(activity), LIST));
        assertEquals(R.drawable.label_download_active, image(activity, R.id.pick_song_fragment_downloads_label_ib));
    }

    @Test
    public void theStarTogglesFavouritesAndGoneFilesDropOut() throws Exception {
        PianoActivity activity = openPicker();
        File take = take(activity, "take");
        // Stars the second very easy song and then the take, so the favourites label shows both.
        row(list(activity), LIST, 1).findViewById(R.id.entry_pick_song_favourites_iv).performClick();
        click(activity, R.id.pick_song_fragment_records_label_ib);
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();

        click(activity, R.id.pick_song_fragment_favourites_label_ib);
        assertEquals(2, rows(list(activity), LIST));
        // A favourite row shows the active star image.
        assertEquals(R.drawable.star_active, shadowOf(((ImageView) row(list(activity), LIST, 0)
                .findViewById(R.id.entry_pick_song_favourites_iv)).getDrawable()).getCreatedFromResId());

        // A favourite whose file is gone is left out and forgotten.
        take.delete();
        click(activity, R.id.pick_song_fragment_favourites_label_ib);
        // Reopening the label rebuilds the list, leaving out the deleted take and dropping it from
        // the stored favourites set, which falls from 2 entries to 1.
        assertEquals(1, rows(list(activity), LIST));
        assertEquals("Mary Had a Little Lamb", title(activity, 0));
        assertEquals(1, activity.getSharedPreferences("favourites", 0).getStringSet("favourites", null).size());

        // Tapping the star again on the favourites list unstars the song, so the rebuilt list is
        // empty.
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();
        click(activity, R.id.pick_song_fragment_favourites_label_ib);
        assertEquals(0, rows(list(activity), LIST));
    }

    @Test
    public void aRecycledFavouriteRowShowsOnlyItsOwnButtons() throws Exception {
        PianoActivity activity = openPicker();
        take(activity, "take");
        // Copying a built-in song into downloads gives a readable download file named Tune@7.
        try (InputStream in = activity.getAssets().open("songs/veryeasy/1_0_1-Hot Cross Buns.mid")) {
            Files.copy(in, new File(activity.getFilesDir(), "downloads/Tune@7.mid").toPath());
        }
        // Stars one item of each kind: a store song, the take and the download.
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();
        click(activity, R.id.pick_song_fragment_records_label_ib);
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();
        click(activity, R.id.pick_song_fragment_downloads_label_ib);
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();
        click(activity, R.id.pick_song_fragment_favourites_label_ib);
        List<String> titles = new ArrayList<>();
        // Titles are gathered so rows can be found by name whatever order the list uses; indexOf
        // gives -1 for a missing title, and the holder lookup then yields null.
        for (int i = 0; i < rows(list(activity), LIST); i++) {
            titles.add(title(activity, i));
        }
        RecyclerView rv = activity.findViewById(LIST);

        // As the list does when it recycles a row: a take's row shows a store song, a download's row a take.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(titles.indexOf("take"));
        // Rebinding a holder to another item must set every button itself. A take's delete button
        // may not linger on a store song, and a download's error button may not linger on a take.
        rv.getAdapter().bindViewHolder(holder, titles.indexOf("Hot Cross Buns"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.entry_pick_song_delete_ib).getVisibility());
        holder = rv.findViewHolderForAdapterPosition(titles.indexOf("Tune@7"));
        rv.getAdapter().bindViewHolder(holder, titles.indexOf("take"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.entry_pick_song_error_btn).getVisibility());
    }

    @Test
    public void aDownloadTitledWithSongsListsAndItsFavouriteOpensAMode() throws Exception {
        PianoActivity activity = openPicker();
        try (InputStream in = activity.getAssets().open("songs/veryeasy/1_0_1-Hot Cross Buns.mid")) {
            // In the downloads list this row reads Folk songs, without the @ part of the file
            // name.
            Files.copy(in, new File(activity.getFilesDir(), "downloads/Folk songs@7007.mid").toPath());
        }
        click(activity, R.id.pick_song_fragment_downloads_label_ib);
        assertEquals("Folk songs", title(activity, 0));
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_favourites_iv).performClick();

        click(activity, R.id.pick_song_fragment_favourites_label_ib);
        // A mode started from a favourite gets the same melody extra of -1 as one started from the
        // store list.
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_learn_mode_ib).performClick();
        Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(-1, learn.getIntExtra("song_melody", 0));
        // The mode loads the song from its first track that plays notes.
        LearningModeActivity mode = Robolectric.buildActivity(LearningModeActivity.class, learn).setup().get();
        idle(1000);
        // The keyboard holds an instrument, which shows the downloaded song was loaded.
        assertNotNull(((Keyboard) mode.findViewById(R.id.learning_mode_activity_keyboard)).getInstrument());
    }

    @Test
    public void aSongIsBoughtOnlyWithEnoughCash() {
        PianoActivity activity = openPicker();
        // A fresh balance is too small for row 1, so Yes only shows the not-enough toast and the
        // buy button stays visible.
        row(list(activity), LIST, 1).findViewById(R.id.entry_pick_song_buy_ib).performClick();
        idle(500);
        dialogButton(activity, "BuyDialog", R.id.buy_dialog_yes_btn);
        assertEquals(activity.getString(R.string.buy_song_dialog_not_enough_resources), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(list(activity), LIST, 1).findViewById(R.id.entry_pick_song_buy_ib).getVisibility());

        // With 15 added, buying leaves 5, so this song costs 10. The buy button then hides, and
        // the balance label shows the new amount followed by two spaces.
        Cash.getInstance(activity).addCash(15);
        row(list(activity), LIST, 1).findViewById(R.id.entry_pick_song_buy_ib).performClick();
        idle(500);
        dialogButton(activity, "BuyDialog", R.id.buy_dialog_yes_btn);
        assertEquals(5, Cash.getInstance(activity).getCash());
        assertEquals(View.GONE, row(list(activity), LIST, 1).findViewById(R.id.entry_pick_song_buy_ib).getVisibility());
        assertEquals("5  ", ((TextView) activity.findViewById(R.id.pick_song_fragment_cash_ballance_tv)).getText().toString());
    }

    @Test
    public void aRecordingIsDeletedAfterTheQuestion() throws Exception {
        PianoActivity activity = openPicker();
        File take = take(activity, "take");
        click(activity, R.id.pick_song_fragment_records_label_ib);
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_delete_ib).performClick();
        idle(500);
        // The delete question reuses the buy dialog's button ids; No keeps the file.
        dialogButton(activity, "DeleteDialog", R.id.buy_dialog_no_btn);
        assertTrue(take.exists());

        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_delete_ib).performClick();
        idle(500);
        // Yes deletes the file and empties the records list.
        dialogButton(activity, "DeleteDialog", R.id.buy_dialog_yes_btn);
        assertFalse(take.exists());
        assertEquals(0, rows(list(activity), LIST));
    }

    @Test
    public void modesStartWithTheSongAndTheDifficulty() {
        PianoActivity activity = openPicker();
        // Learning mode starts at once with the asset path and a melody extra of -1.
        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_learn_mode_ib).performClick();
        Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearningModeActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("songs/veryeasy/1_0_1-Hot Cross Buns.mid", learn.getStringExtra("song_file_name"));
        assertEquals(-1, learn.getIntExtra("song_melody", 0));

        row(list(activity), LIST, 0).findViewById(R.id.entry_pick_song_play_mode_ib).performClick();
        // Play mode first asks for a difficulty; very easy is passed on as 2.0.
        idle(500);
        dialogButton(activity, "DifficultyDialog", R.id.pick_difficulty_dialog_very_easy_btn);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayModeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2.0, play.getDoubleExtra("song_difficulty", 0), 0);
        assertEquals("songs/veryeasy/1_0_1-Hot Cross Buns.mid", play.getStringExtra("song_file_name"));
    }

    @Test
    public void theTutorialWalksThroughItsStepsUntilClosedForGood() {
        PianoActivity activity = launch();
        click(activity, R.id.toolbar_pick_song_btn);
        // Without setTutorialShown, opening the picker starts the tutorial at its levels step.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pick_song_fragment_tutorial_levels_ib).getVisibility());
        // Input is blocked while it runs.
        click(activity, R.id.pick_song_fragment_pro_label_ib);
        // The pro click changed nothing: the list still holds the 3 very easy songs.
        assertEquals(3, rows(list(activity), LIST));

        click(activity, R.id.pick_song_fragment_tutorial_next_ib);
        assertEquals(View.GONE, activity.findViewById(R.id.pick_song_fragment_tutorial_levels_ib).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pick_song_fragment_tutorial_rec_ib).getVisibility());
        // Six more Next taps run through steps 3 to 8, the end of the tutorial.
        for (int step = 3; step <= 8; step++) {
            click(activity, R.id.pick_song_fragment_tutorial_next_ib);
        }
        // The last step offers to play it again.
        assertEquals(View.GONE, activity.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
        // Answering No to the closing question starts the tutorial over from the levels step.
        dialogButton(activity, "CloseTutorialDialog", R.id.close_tutorial_dialog_no_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pick_song_fragment_tutorial_levels_ib).getVisibility());

        click(activity, R.id.pick_song_fragment_tutorial_close_ib);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("CloseTutorialDialog").getView();
        // Ticking the box before Yes closes the tutorial for good; input then works and pro lists
        // its 2 songs.
        dialog.findViewById(R.id.close_tutorial_dialog_checkbox).performClick();
        dialogButton(activity, "CloseTutorialDialog", R.id.close_tutorial_dialog_yes_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
        click(activity, R.id.pick_song_fragment_pro_label_ib);
        assertEquals(2, rows(list(activity), LIST));

        // Leaving and reopening the picker shows neither the tutorial nor its closing dialog.
        activity.onBackPressed();
        idle(500);
        click(activity, R.id.toolbar_pick_song_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CloseTutorialDialog"));
    }
}
