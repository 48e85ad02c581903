/*
 * Robolectric tests that drive the piano activity's shell through taps and check what users see
 * and what gets stored. They cover the credits list and its loading dialog, the rating prompt with
 * its three answers, and the inactivity checks that offer a commercial and later the rating. They
 * also cover the ad banner and screen tracking. Each test launches a fresh activity and reads the
 * results back from views, the fragment manager, started intents, the Cash and Session preferences
 * and the captured log.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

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

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.commercial.CommercialFragment;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void creditsListOneRowPerFileWithLinks() {
        PianoActivity activity = launch();
        click(activity, R.id.piano_activity_credits_ib);
        View list = activity.findViewById(R.id.credits_fragment_credits_rv);
        // The credits list holds 2 rows; the second, titled libraries, must carry at least one
        // URLSpan so its text contains working links.
        assertEquals(2, rows(list, R.id.credits_fragment_credits_rv));
        View libraries = row(list, R.id.credits_fragment_credits_rv, 1);
        assertEquals("libraries", ((TextView) libraries.findViewById(R.id.entry_credits_title_tv)).getText().toString());
        CharSequence content = ((TextView) libraries.findViewById(R.id.entry_credits_content_tv)).getText();
        assertTrue(((Spanned) content).getSpans(0, content.length(), URLSpan.class).length > 0);
    }

    @Test
    public void creditsClosedWhileLoadingTakeTheirLoadingDialogAlong() {
        // The first override runs AsyncTask work inline so that setup finishes its own loading.
        // The second override, below, only collects the credits load in a list, so the activity
        // can be torn down while that load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<PianoActivity> controller = Robolectric.buildActivity(PianoActivity.class).setup();
        idle(2000);
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        click(controller.get(), R.id.piano_activity_credits_ib);
        // The latest dialog is the loading dialog that the credits click opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroyed, as on rotation, before the files are read.
        controller.pause().stop().destroy();
        // Destroying the activity must also dismiss its loading dialog.
        assertFalse(loading.isShowing());
        // Running the held load only now makes the read finish after the destroy; the test passes
        // as long as that late finish throws nothing.
        loads.get(0).run();
        idle(100);
    }

    private static View rateDialog(PianoActivity activity) {
        // Returns the view of the fragment tagged RateUsDialog; if that dialog is not showing, the
        // lookup gives null and this call throws.
        return activity.getSupportFragmentManager().findFragmentByTag("RateUsDialog").getView();
    }

    @Test
    public void ratingGivesCashStopsPromptsAndOpensTheStore() {
        PianoActivity activity = launch();
        click(activity, R.id.piano_activity_rating_promo_tv);
        // Later closes the dialog but leaves the prompt switched on.
        rateDialog(activity).findViewById(R.id.rate_us_dialog_later_button).performClick();
        idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialog"));
        assertTrue(Session.getInstance(activity).getShowRating());

        click(activity, R.id.piano_activity_rating_promo_tv);
        rateDialog(activity).findViewById(R.id.rate_us_dialog_rate_button).performClick();
        idle(500);
        // Cash equals exactly one CASH_FOR_RATING, which also pins that the earlier Later click
        // added nothing.
        assertEquals(Global.CASH_FOR_RATING, Cash.getInstance(activity).getCash());
        assertFalse(Session.getInstance(activity).getShowRating());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens the store page through a market: view intent for the app's own package.
        assertEquals("market://details?id=com.lorlenor.classic.lessons.learn.teacher", store.getDataString());
    }

    @Test
    public void ratingWithNoStoreAppStillGivesCash() {
        PianoActivity activity = launch();
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device without a store app. The reward and the prompt flag must still be settled.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, R.id.piano_activity_rating_promo_tv);
        rateDialog(activity).findViewById(R.id.rate_us_dialog_rate_button).performClick();
        idle(500);
        assertEquals(Global.CASH_FOR_RATING, Cash.getInstance(activity).getCash());
        assertFalse(Session.getInstance(activity).getShowRating());
    }

    @Test
    public void neverGivesCashAndStopsPrompts() {
        PianoActivity activity = launch();
        click(activity, R.id.piano_activity_rating_promo_tv);
        rateDialog(activity).findViewById(R.id.rate_us_dialog_never_button).performClick();
        idle(500);
        // Never pays the same reward as rating does.
        assertEquals(Global.CASH_FOR_RATING, Cash.getInstance(activity).getCash());
        assertFalse(Session.getInstance(activity).getShowRating());
        // With the prompt turned off, a later request to open the dialog must do nothing.
        activity.openRateUsDialogIfPossible();
        idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialog"));
    }

    /** Lets the inactivity timer, which runs on real time, fire once more with the app idle. */
    private static void inactive() throws InterruptedException {
        idle(16000);
        Thread.sleep(15500);
        idle(100);
    }

    @Test
    public void inactivityOffersTheCommercialAndOnASecondDayTheRating() throws Exception {
        Session session = Session.getInstance(RuntimeEnvironment.getApplication());
        // A count of 1 with a long-past date sets up the two-step path. The first inactivity check
        // sees a new day and offers the commercial; the second opens the rating and leaves the
        // count at 0.
        session.setRatingNumber(1);
        session.setRatingDate("2000-01-01");
        PianoActivity activity = launch();

        // The first check counts the new day and offers the loaded commercial.
        inactive();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.piano_activity_fragment_container) instanceof CommercialFragment);
        // With no ad pending, Back closes it.
        activity.onBackPressed();
        idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("1006"));
        // Reopens the fragment looked up by the tag 1006, which holds the open-ad button.
        activity.switchFragment(1006);
        idle(500);
        activity.findViewById(R.id.commercial_fragment_open_ad_btn).performClick();
        idle(100);
        // Opening the ad pays CASH_FOR_COMMERCIAL once.
        assertEquals(Global.CASH_FOR_COMMERCIAL, Cash.getInstance(activity).getCash());
        assertFalse(Global.BACK_BUTTON_BLOCKED);
        // Back goes in as a real down and up key pair, so the activity's key handling has to close
        // the fragment, not just onBackPressed. The cash must stay the same afterwards.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("1006"));
        assertEquals(Global.CASH_FOR_COMMERCIAL, Cash.getInstance(activity).getCash());

        // Two days seen: the next check opens the rating.
        inactive();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialog"));
        assertEquals(0, session.getRatingNumber());
    }

    @Test
    public void eachScreenShowsTheBannerAndIsReportedToAnalytics() {
        PianoActivity activity = launch();
        // The banner container's first child must be an AdView.
        assertTrue(((ViewGroup) activity.findViewById(R.id.piano_activity_admob_rl)).getChildAt(0) instanceof AdView);
        click(activity, R.id.toolbar_pick_instrument_btn);
        boolean tracked = false;
        // Screen hits are checked through log lines captured under the Tracker tag; any single
        // line naming the PickInstrument screen is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            tracked |= item.msg.contains("screen=PickInstrument Fragment");
        }
        assertTrue(tracked);
    }
}
