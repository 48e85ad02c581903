/*
 * Launches the piano screen under Robolectric and checks which views start visible or hidden and
 * that an instrument is loaded. It then renders the window to target/screen.png so the layout can
 * be looked at. It repeats TestApp.launch's steps inline: AsyncTask work runs on the calling
 * thread, and the main looper advances two seconds before any check.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.lorlenor.classic.lessons.learn.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {

    /**
     * Launches the main screen as the app starts it, checks its views and writes target/screen.png.
     */
    @Test
    public void launchesMainScreen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<PianoActivity> controller = Robolectric.buildActivity(PianoActivity.class).setup();
        PianoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The keyboard, the toolbar buttons, both seek bars, the rating promo and the credits
        // button must all start visible.
        for (int id : new int[]{R.id.piano_activity_keyboard, R.id.toolbar_pick_song_btn, R.id.toolbar_pick_instrument_btn,
                R.id.toolbar_playback_btn, R.id.toolbar_background_music_btn, R.id.toolbar_toogle_record_btn,
                R.id.toolbar_pause_record_btn, R.id.piano_activity_size_seekbar, R.id.piano_activity_position_seekbar,
                R.id.piano_activity_rating_promo_tv, R.id.piano_activity_credits_ib}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The toolbar menu button is the one control that starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_menu_btn).getVisibility());
        // The ad container must hold at least one child view once startup work has run.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.piano_activity_admob_rl)).getChildCount() > 0);
        assertNotNull(activity.mKeyboard.getInstrument());
        // Progress 6 is the starting size: 8 + 6 = 14 white keys.
        assertEquals(6, ((SeekBar) activity.findViewById(R.id.piano_activity_size_seekbar)).getProgress());

        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates target under the working directory so opening the file does not fail on a
        // missing folder.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
