/*
 * Runs the piano screen. It builds its dependencies and inflates one of two layouts; once the
 * keyboard view reports it is created, it loads the saved MIDI instrument in the background and
 * then sizes the key-count and position seek bars. Toolbar clicks go through switchFragment, which
 * uses buttonClicked as a one-at-a-time guard, silences the instrument, recorder and background
 * music, then shows a picker, playback, credits, ad or rating screen. The listener callbacks,
 * onAdClosed and back presses clear the guard and restart the instrument. Key presses are passed
 * to the recorder, and a 15-second timer checks for inactivity to show the rating dialog or an
 * interstitial ad, with mTempFragment holding the screen to restore afterwards.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.plus.PlusOneButton;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.commercial.CommercialFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.credits.CreditsFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.rating.RateUsDialog;
import com.lorlenor.classic.lessons.learn.teacher.admob.AdMobLoader;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.DaggerPianoActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.PianoActivityComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities.PianoActivityModule;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.DefaultKeyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.Keyboard;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.KeyboardUtil;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.recording.Recorder;
import com.lorlenor.classic.lessons.learn.teacher.utils.notification.NotifyReceiver;
import com.lorlenor.classic.lessons.learn.teacher.views.InfoTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Implements the keyboard, instrument-picker, background-music-picker and rating-dialog listener
 * interfaces so each of those components reports back to this activity.
 */
public class PianoActivity extends FragmentActivity implements Keyboard.KeyboardListener, PickInstrumentFragment.Listener, PickBackgroundMusicFragment.Listener, RateUsDialog.Listener {


    /**
     * Request code passed together with the store page when the plus-one button is initialized in
     * onResume.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    private static final String URL =  "https://play.google.com/store/apps/details?id=com.lorlenor.classic.lessons.learn.teacher";

    @Nullable
    @Bind(R.id.plus_one_button)
    PlusOneButton mPlusOneButton;

    @Bind(R.id.piano_activity_admob_rl)
    RelativeLayout mADMOB;

    @Bind(R.id.piano_activity_keyboard)
    DefaultKeyboard mKeyboard;

    @Bind(R.id.piano_activity_size_seekbar)
    SeekBar mSizeSeekBar;

    @Bind(R.id.piano_activity_position_seekbar)
    SeekBar mPositionSeekBar;
    @Bind(R.id.toolbar_background_music_btn)
    ImageButton backgroundMusic;
    @Bind(R.id.toolbar_pause_record_btn)
    ImageButton mPauseRecordingBtn;
    @Bind(R.id.toolbar_toogle_record_btn)
    ImageButton mToggleRecordingBtn;
    @Bind(R.id.toolbar_menu_btn)
    ImageButton mMenuBtn;

    @Bind(R.id.piano_activity_rating_promo_tv)
    InfoTextView promoTv;

    /**
     * Does not check buttonClicked itself; switchFragment ignores the call while the guard is set.
     * Id 1007 shows the rating dialog.
     */
    @OnClick(R.id.piano_activity_rating_promo_tv)
    public void openRate()
    {
        switchFragment(1007);
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment()
    {
        if(!buttonClicked){
            switchFragment(1003);
        }
    }
    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        if(!buttonClicked){
            switchFragment(1002);
        }
    }

    /**
     * Starting needs an instrument on the keyboard, whose tag is handed to the recorder; without
     * one the click does nothing. Stopping resets both pause flags, so the pause button stays
     * inactive until the next recording starts.
     */
    @OnClick(R.id.toolbar_toogle_record_btn)
    public void toggleRecording() {
        if (!mRecorder.isRecording()) {
            if (mKeyboard.getInstrument()!=null) {
                Picasso.with(getApplicationContext()).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into(mPauseRecordingBtn);
                mRecorder.startRecording(mKeyboard.getInstrument().getTag());
                pauseClickable=true;
            }
        }
        else
        {
            Picasso.with(getApplicationContext()).load(R.drawable.pause_not_active).placeholder(R.drawable.pause_not_active).into(mPauseRecordingBtn);
            mRecorder.stopRecording();
            pauseClicked=false;
            pauseClickable=false;
        }
    }
    /**
     * pauseClickable is true only between starting and stopping a recording; pauseClicked tracks
     * whether that recording is currently paused.
     */
    boolean pauseClickable = false;
    boolean pauseClicked = false;
    @OnClick(R.id.toolbar_pause_record_btn)
    public void pauseRecording() {
        // Each click flips pauseClicked and the icon, then toggles the recorder. For example, the
        // first click after a start sets pauseClicked to true, shows pause_true and pauses; the
        // second click reverses both.
        if(pauseClickable) {
            if (pauseClicked) {
                pauseClicked = false;
                    Picasso.with(getApplicationContext()).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into(mPauseRecordingBtn);

            } else {
                pauseClicked = true;
                    Picasso.with(getApplicationContext()).load(R.drawable.pause_true).placeholder(R.drawable.pause_true).into(mPauseRecordingBtn);
            }
            mRecorder.togglePause();
        }
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment() {
        if(!buttonClicked) {
            switchFragment(1001);
        }
    }

    /**
     * Player for the picked background track. It is kept after stop and reset so the next pick can
     * release it, and it is released in onDestroy.
     */
    private MediaPlayer backgroundMP;
    private FileInputStream fis;
    /**
     * Applied to both left and right channels, so the track plays at 0.6 of full level beneath the
     * instrument.
     */
    private final float BACKGROUND_VOLUME = 0.6f;
    private boolean isBackgroundMusicPlaying = false;

    /**
     * Dialog registered through setActiveDialog; switchToFragment dismisses it before showing a
     * new screen.
     */
    private DialogFragment activeDialog = null;

    /**
     * Credits are not reopened when they are already the current fragment.
     */
    @OnClick(R.id.piano_activity_credits_ib)
    public void onCreditsBtnClick() {
        if(!buttonClicked){
            if(mFragment!=null){
                if(mFragment.getClass() != CreditsFragment.class){
                    switchFragment(1005);
                }
            }else{
                    switchFragment(1005);
            }
        }
    }

    /**
     * Acts as a stop button while a track plays and opens the picker (1004) otherwise. Stop plus
     * reset keeps the player object for the next pick. Either way the icon returns to the
     * uncrossed one.
     */
    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick() {
        if(!buttonClicked) {
            if (isBackgroundMusicPlaying) {
                isBackgroundMusicPlaying = false;
            }
            if (backgroundMP != null) {
                if (backgroundMP.isPlaying()) {
                    backgroundMP.stop();
                    backgroundMP.reset();
                } else {
                    switchFragment(1004);
                }
            } else {
                switchFragment(1004);
            }
            Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
        }
    }

    /**
     * Filled by component.inject in initializeInjections, which onCreate calls before anything
     * reads these fields.
     */
    @Inject AudioManager mVOLUME;

    @Inject Calendar calendar;
    @Inject Context ctx;
    @Inject Recorder mRecorder;
    @Inject Session mSession;
    @Inject FragmentManager mFragmentManager;
    @Inject SimpleDateFormat formatter;


    private ProgressDialog progressDialog;
    private PianoActivityComponent component;
    /**
     * mFragment is the screen last switched to, or null when none is current. mTempFragment keeps
     * the screen that an ad or rating dialog interrupted, so onAdClosed can put it back.
     */
    private Fragment mFragment, mTempFragment;
    /**
     * Set in onPause and cleared in onResume; a background track picked while paused is ignored.
     */
    private boolean isPaused;
    /**
     * Guard set by switchFragment so only one screen switch runs at a time. It is cleared when a
     * picker reports back, the ad or dialog closes, back is pressed, or the commit fails.
     */
    public boolean buttonClicked;


    private Timer inactivityTimer;
    /**
     * Time of the last user interaction in epoch milliseconds. It stays 0 until the first one, so
     * the first timer check already counts as idle.
     */
    private long lastActivityTime;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because fillTV and the later steps use ctx and the other injected
        // fields.
        initializeInjections();
        // If the main layout fails to inflate, the fallback layout without the plus-one button is
        // used instead.
        try {
            setContentView(R.layout.activity_piano);
        }catch(InflateException e){
            setContentView(R.layout.activity_piano_without_google);
        }

        // Binding needs the content view, so it must follow setContentView; prepareButtons, the
        // listener and fillTV all use bound views.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prepareButtons();

        // The keyboard later calls onKeyboardCreated, which starts loading the instrument.
        mKeyboard.setKeyboardListener(this);
        startNotificationService();

        fillTV();
    }

    /**
     * Appends two spaces to the promo text and puts the cash-note image over the first of them,
     * sized to one line height. For example, a 10-character promo gives length 12, so the span
     * covers index 10 to 11 and the last space stays as a gap.
     */
    private void fillTV(){

        Drawable d = ctx.getResources().getDrawable(R.drawable.cash_note);
        d.setBounds(0, 0, promoTv.getLineHeight(), promoTv.getLineHeight());

        SpannableStringBuilder cs = new SpannableStringBuilder();
        cs.append(getResources().getString(R.string.promo));
        cs.append("  ");
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        cs.setSpan(span, cs.length() - 2, cs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        promoTv.setText(cs);
    }



    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // The layout without Google services has no +1 button
        if (mPlusOneButton != null) {
            mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
        }
        AdMobLoader.getInstance().loadAdBanner(mADMOB);
        // Restarts the inactivity check, which onPause stops.
        startInactivityTimer();

        // The instrument is restarted only when one is loaded and no fragment is on the back
        // stack, so an open screen stays silent.
        if (mKeyboard != null) {
            if (mKeyboard.getInstrument() != null) {
                if(mFragmentManager.getBackStackEntryCount()==0){
                    mKeyboard.startInstrument();
                }
            }
        }
    }

    /**
     * Returning with the commercial fragment current means the ad was left, so it is handled as
     * closed; any other current fragment gets a chance at an interstitial.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(mFragment!=null){
            if(mFragment.getClass() == CommercialFragment.class){
                onAdClosed();
            }else{

                    openInterstitialAdIfAvailable();

            }
        }
    }

    /**
     * Silences what a screen switch would: the instrument, any recording (stopped through
     * toggleRecording so its flags reset), background music and the inactivity timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
        if (mKeyboard != null) {
            mKeyboard.stopInstrument();
        }

        if (mRecorder.isRecording()) {
            toggleRecording();
        }
        if (backgroundMP != null && backgroundMP.isPlaying()) {
            backgroundMP.stop();
            backgroundMP.reset();
        }
        stopInactivityTimer();
    }

    /**
     * Releases the background player, which pauses and switches only stop and reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundMP != null) {
            backgroundMP.release();
        }
    }





    /**
     * Volume keys change the music stream, show the system volume UI and are consumed. Back while
     * the commercial fragment is current calls its onOpenAdBtnClick and then still falls through
     * to default handling. A SecurityException from any of this is logged and default handling
     * follows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try{
            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_UP:
                    mVOLUME.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mVOLUME.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;

                case KeyEvent.KEYCODE_BACK:
                    if(mFragment!=null){
                        if(mFragment.getClass() == CommercialFragment.class) {
                            ((CommercialFragment)mFragment).onOpenAdBtnClick();
                        }else{
                            return super.onKeyDown(keyCode, event);
                        }
                    }else{
                        return super.onKeyDown(keyCode, event);
                    }
                    break;
            }
        }catch (SecurityException e){
            Log.e("SE", e.toString());
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onKeyboardCreated() {
        loadInstrument();
    }

    /**
     * fingerId lets the recorder pair each press with its matching release when several fingers
     * play at once.
     */
    @Override
    public void onKeyPressed(int fingerId, int key) {
        mRecorder.recordPressed(fingerId, key);
    }

    @Override
    public void onKeyUnpressed(int fingerId, int key) {
        mRecorder.recordUnpressed(fingerId, key);
    }



    /**
     * The progress dialog cannot be cancelled, so input waits until onPostExecute dismisses it.
     * doInBackground builds the instrument off the main thread and returns null. Dismiss runs
     * first, so if it throws IllegalArgumentException, the redraw and seek bar setup are skipped
     * and only a log entry is written.
     */
    private void loadInstrument() {
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                startInstrument();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                try {
                    progressDialog.dismiss();
                    mKeyboard.invalidate();
                    prepareSeekBars();
                    super.onPostExecute(aBoolean);
                } catch (IllegalArgumentException e){
                    Log.e("IAE", e.toString());
                }
            }
        }.execute();
    }

    /**
     * The MIDI program comes from the session, so the last chosen instrument is restored.
     */
    private void startInstrument() {
        mKeyboard.setInstrument(new MidiInstrument(ctx, mSession.getInstrumentProgram()));
        mKeyboard.startInstrument();
    }

    /**
     * Listeners are removed first so that setting max and progress below does not fire the
     * previous listeners mid-setup.
     */
    private void prepareSeekBars() {
        mSizeSeekBar.setOnSeekBarChangeListener(null);
        mPositionSeekBar.setOnSeekBarChangeListener(null);
        mSizeSeekBar.setMax(mKeyboard.getKeysCountRange());
        // The size bar stores white keys minus 8, so 8 is the smallest count. For example, a
        // default of 15 keys gives progress 7, and changeKeysCount(7 + 8) shows 15.
        mSizeSeekBar.setProgress(mKeyboard.getInstrument().getDefaultWhiteKeysCountToShow() - 8);
        mKeyboard.changeKeysCount(mSizeSeekBar.getProgress() + 8);
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mKeyboard.changeKeysCount(i + 8);
                // A different key count changes how far the keyboard can move, so the position
                // bar's max is refreshed after each size change.
                mPositionSeekBar.setMax(mKeyboard.getKeysPositionRange());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Position progress maps one to one onto the keyboard position, starting at the
        // instrument's default.
        mPositionSeekBar.setMax(mKeyboard.getKeysPositionRange());
        mPositionSeekBar.setProgress(mKeyboard.getInstrument().getDefaultPosition());
        mKeyboard.changePosition(mPositionSeekBar.getProgress());
        mPositionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mKeyboard.changePosition(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }





    /**
     * A new instrument was chosen: close the picker, clear the guard and load it again behind the
     * progress dialog.
     */
    @Override
    public void onInstrumentPicked() {
        buttonClicked=false;
        mFragmentManager.popBackStack();
        loadInstrument();
    }

    /**
     * The same instrument was chosen, so only the existing one is restarted.
     */
    @Override
    public void onInstrumentPickedAgain() {
        buttonClicked=false;
        mFragmentManager.popBackStack();
        mKeyboard.startInstrument();
    }

    /**
     * Ignored while paused. The crossed icon marks music as playing, so the next button click
     * stops it.
     */
    @Override
    public void onBackgroundMusicPicked(File file) {
        if (!isPaused) {
            isBackgroundMusicPlaying = true;
            Picasso.with(ctx).load(R.drawable.backgroundmusic_crossed).placeholder(R.drawable.backgroundmusic_crossed).into(backgroundMusic);
            this.mFragmentManager.popBackStack();
            mKeyboard.startInstrument();
            buttonClicked=false;
            try {
                fis = new FileInputStream(file);
                // The player of an earlier pick is released before it is replaced.
                if (backgroundMP != null) {
                    backgroundMP.release();
                }
                backgroundMP = new MediaPlayer();
                backgroundMP.setDataSource(fis.getFD());
                backgroundMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                backgroundMP.setVolume(BACKGROUND_VOLUME, BACKGROUND_VOLUME);
                backgroundMP.setLooping(true);
                // prepare runs synchronously and throws on an unreadable file, which the catch
                // below handles; the track loops until stopped.
                backgroundMP.prepare();
                backgroundMP.start();
            } catch (Exception e) {
                // Nothing plays, so the button shows the picker's icon again.
                e.printStackTrace();
                isBackgroundMusicPlaying = false;
                Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        refreshInactivity();
    }

    /**
     * Shows both recording buttons and removes the menu button from the layout.
     */
    private void prepareButtons() {
        mPauseRecordingBtn.setVisibility(View.VISIBLE);
        mToggleRecordingBtn.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
    }

    /**
     * Schedules a daily wake-up broadcast to NotifyReceiver, starting at the injected calendar
     * time. With request code 0 and FLAG_UPDATE_CURRENT, each onCreate produces the same
     * PendingIntent, so the alarm is replaced rather than added again.
     */
    private void startNotificationService() {
        Intent intentToFire = new Intent(this, NotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }



    public void refreshInactivity(){
        lastActivityTime = System.currentTimeMillis();
    }

    // After 15 s without interaction shows the rating dialog or an interstitial ad
    public void startInactivityTimer(){
        // Any earlier timer is cancelled, so a second call does not leave two timers running.
        if(inactivityTimer != null){
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
        inactivityTimer = new Timer();
        TimerTask tt = new TimerTask() {

            @Override
            public void run() {
                // The task runs on the Timer's thread; posting to mHandler, created with the
                // activity on the main thread, moves the fragment work there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped while Global.IS_LOADING is set. For example, with the last touch
                        // 5 s after start, the 15 s check sees 10 s idle and does nothing, and the
                        // 30 s check sees 25 s and opens the dialog or ad.
                        if( (!Global.IS_LOADING) && (System.currentTimeMillis() - lastActivityTime > 15000) ){
                            if(checkIfRateUsDialogPossible()){
                                openRateUsDialogIfPossible();
                            }else{
                                    openInterstitialAdIfAvailable();
                            }
                        }
                    }
                });
            }
        };
        // First run 15 s after scheduling, then every 15 s.
        inactivityTimer.schedule(tt, 15000, 15000);
    }

    Handler mHandler = new Handler();
    private void initializeInjections() {
        this.component = DaggerPianoActivityComponent.builder()
                .pianoActivityModule(new PianoActivityModule(this))
                .build();
        component.inject(this);
    }


    /**
     * Counts distinct days on which an idle check ran, returning true on the first check after two
     * have been counted and resetting the count. Example: count 0 and saved date yesterday gives
     * count 1, saves today, and returns false. Later the same day returns false. The next day
     * gives count 2 and false. The check after that resets to 0 and returns true.
     */
    private boolean checkIfRateUsDialogPossible(){
        boolean possible = false;
        int days = Session.getInstance(ctx).getRatingNumber();
        if(days<2){
            String currentDate = formatter.format(Calendar.getInstance().getTime());
            String savedDate = Session.getInstance(ctx).getRatingDate();
            if(!savedDate.equals(currentDate)){
                days++;
                Session.getInstance(ctx).setRatingNumber(days);
                Session.getInstance(ctx).setRatingDate(formatter.format(Calendar.getInstance().getTime()));
            }
        }else if(days>=2){
            Session.getInstance(ctx).setRatingNumber(0);
            possible = true;
        }
        return possible;
    }

    public void stopInactivityTimer(){
        if(inactivityTimer != null){
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }



    /**
     * Acts only while the session still allows rating prompts. The current screen is saved in
     * mTempFragment, and any dialog of the song or background-music picker is dismissed before the
     * rating dialog opens.
     */
    public void openRateUsDialogIfPossible(){
        if(Session.getInstance(ctx).getShowRating()){
            if(mFragment!=null){
                if(mFragment.getClass() == RateUsDialog.class){

                }else{
                    mTempFragment = mFragment;
                    if(mFragment.getClass() == PickSongFragment.class){
                        ((PickSongFragment)mFragment).dismissDialog();
                    }
                    if(mFragment.getClass() == PickBackgroundMusicFragment.class){
                        ((PickBackgroundMusicFragment)mFragment).dismissDialog();
                    }
                    switchFragment(1007);
                }
            }else{
                switchFragment(1007);
            }
        }
    }

    /**
     * Follows the same pattern as the rating dialog, but needs a loaded interstitial and opens the
     * commercial fragment (1006) on top of the current screen.
     */
    public void openInterstitialAdIfAvailable(){
        if(AdMobLoader.getInstance().isInterstitialLoaded()){
            if(mFragment!=null) {
                if (mFragment.getClass() == CommercialFragment.class) {

                } else {
                    mTempFragment = mFragment;
                    if (mFragment.getClass() == PickSongFragment.class) {
                        ((PickSongFragment) mFragment).dismissDialog();
                    }
                    if (mFragment.getClass() == PickBackgroundMusicFragment.class) {
                        ((PickBackgroundMusicFragment) mFragment).dismissDialog();
                    }
                    switchFragment(1006);
                }
            }else{
                switchFragment(1006);
            }
        }
    }

    /**
     * With Global.REMEMBER_SEARCH set, the commercial entry is popped and the screen beneath it
     * stays. Otherwise a saved screen is popped and committed again as a fresh back stack entry;
     * with nothing saved, the stack is popped and no screen is current. The guard is cleared in
     * every case.
     */
    public void onAdClosed(){
        if(Global.REMEMBER_SEARCH){
            mFragmentManager.popBackStack();
            mFragment = null;
        }else {
            if (mTempFragment != null) {
                mFragment = mTempFragment;
                mTempFragment = null;
                if (mKeyboard != null) {
                    mKeyboard.startInstrument();
                }
                mFragmentManager.popBackStack();
                mFragmentManager.beginTransaction().replace(R.id.piano_activity_fragment_container, mFragment)
                        .addToBackStack(null).commit();
            } else {
                if (mKeyboard != null) {
                    mKeyboard.startInstrument();
                }
                mFragment = null;
                mFragmentManager.popBackStack();
            }
        }
        buttonClicked=false;
    }


    /**
     * Does nothing while another switch is in progress. Otherwise it sets the guard, stops the
     * instrument, any recording and the background music, resets the music icon, then shows screen
     * id.
     */
    public void switchFragment(int id)
    {
        if(!buttonClicked) {
            buttonClicked = true;
            mKeyboard.stopInstrument();
            if (mRecorder.isRecording()) {
                toggleRecording();
            }
            if (backgroundMP != null && backgroundMP.isPlaying()) {
                backgroundMP.stop();
                backgroundMP.reset();
            }
            Picasso.with(ctx).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into(backgroundMusic);
            switchToFragment(id);
        }
    }

    /**
     * Ids map as follows: 1001 playback, 1002 instrument picker, 1003 song picker, 1004
     * background-music picker, 1005 credits, 1006 commercial, 1007 rating dialog. 1007 shows the
     * dialog, records that it was shown, and runs onAdClosed at once to restore the interrupted
     * screen and clear the guard, returning before any transaction. Any other id leaves mFragment
     * unchanged and commits it again.
     */
    public void switchToFragment(int id)
    {
        // Hides the soft keyboard for whatever view has focus before the screen changes.
        KeyboardUtil.hideKeyboard(this, this.getCurrentFocus());
        switch (id) {
            case 1001:
                mFragment = new PlaybackPlayerFragment();
                break;
            case 1002:
                mFragment = new PickInstrumentFragment();
                break;
            case 1003:
                mFragment = new PickSongFragment();
                break;
            case 1004:
                mFragment = new PickBackgroundMusicFragment();
                break;
            case 1005:
                mFragment = new CreditsFragment();
                break;
            case 1006:
                mFragment = new CommercialFragment();
                break;
            case 1007:
                RateUsDialog.newInstance().show(getSupportFragmentManager(), Global.RATE_US_TAG);
                Session.getInstance(ctx).setRatingWasShown(true);
                onAdClosed();
                return;
        }
        try{
            if(activeDialog !=null) {
                activeDialog.dismiss();
            }

            if(!(mFragment instanceof CommercialFragment)) {
                // Pops the current screen first so opening one screen from another does not stack
                // them; the tag is the id as text, e.g. "1003".
                if(mFragmentManager.getBackStackEntryCount()>0){
                    mFragmentManager.popBackStack();
                }
                mFragmentManager.beginTransaction().replace(R.id.piano_activity_fragment_container, mFragment, ""+id)
                        .addToBackStack(null).commit();
            }else{
                // The commercial is added on top of the current fragment
                Global.REMEMBER_SEARCH = true;
                mFragmentManager.beginTransaction().add(R.id.piano_activity_fragment_container, mFragment, ""+id)
                        .addToBackStack(null).commit();
            }

        }catch (IllegalStateException e){
            // A commit after the state is saved throws IllegalStateException; it is logged, the
            // fragment is not shown and the switch guard is cleared.
            Log.e("ISE", e.toString());
            buttonClicked = false;
        }
    }

    public DialogFragment getActiveDialog() {
        return activeDialog;
    }

    /**
     * Lets fragments register the dialog they open so that a later screen switch can close it.
     */
    public void setActiveDialog(DialogFragment activeDialog) {
        this.activeDialog = activeDialog;
    }

    /**
     * Does nothing while Global.BACK_BUTTON_BLOCKED is set. It returns early, keeping mFragment,
     * while the background-music picker is processing. With a screen on the back stack, it
     * restarts the instrument, clears the guard and pops; with none, it clears the instrument and
     * leaves the activity. mFragment is cleared afterwards.
     */
    @Override
    public void onBackPressed() {
        if(!Global.BACK_BUTTON_BLOCKED) {
            if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
                if (mFragment != null && mFragment.getClass() == PickBackgroundMusicFragment.class) {
                    if (((PickBackgroundMusicFragment)mFragment).isProcessing()) {
                        return;
                    }
                }
                if (mKeyboard != null) {
                    mKeyboard.startInstrument();
                }
                buttonClicked=false;
                try {
                    mFragmentManager.popBackStack();
                }catch (IllegalStateException e){
                    Log.e("ISE", e.toString());
                }
            } else if (mFragmentManager.getBackStackEntryCount() == 0) {
                if (mKeyboard != null) {
                    mKeyboard.clearInstrument();
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
            mFragment = null;
        }
    }

}
