/*
 * Shows the song picker. Each category tab builds a PickSongLoader for an asset folder, a files
 * directory or the favourites list, and runs it against the shared RecyclerView. The search box
 * swaps in server results whose rows download a song and save it as a MIDI file. Picking a song
 * either starts the learning, play or listen activity directly, or first opens a difficulty or
 * melody-line dialog whose callback starts it; buy, delete and report also go through dialogs that
 * call back here. A step-by-step tutorial overlay, counted in Session, blocks most picks, tabs and
 * dialog actions while tutorialShow is true.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode.ListenModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters.DownloadSongAdapter;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters.PickSongListAdapter;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.BuySongDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.ChooseMelodyLineDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.CloseTutorialDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.DeleteSongDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.PickDifficultyDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.SendErrorDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.DaggerPickSongFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickSongFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickSongFragmentModule;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.keyboard.utils.KeyboardUtil;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.service.ErrorChecker;
import com.lorlenor.classic.lessons.learn.teacher.service.ServiceGenerator;
import com.lorlenor.classic.lessons.learn.teacher.service.model.ExternalSong;
import com.lorlenor.classic.lessons.learn.teacher.service.model.Message;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Main pick song screen.
 */

public class PickSongFragment extends Fragment implements PickSongListAdapter.ElementListener, BuySongDialogFragment.BoughtListener, PickDifficultyDialogFragment.DifficultyListener,
        DeleteSongDialogFragment.DeletedListener, ChooseMelodyLineDialogFragment.ChooseListener, CloseTutorialDialogFragment.TutorialListener {

    /**
     * Records whether the pending difficulty dialog was opened for play or for listen, so
     * onDifficultyPicked knows which activity to start.
     */
    private enum MODE {
        PLAY,
        LISTEN
    }

    /**
     * Handed to every loader as it is built. After a purchase it is replaced by the current
     * loader's adapter and refreshed.
     */
    PickSongListAdapter adapter;
    /**
     * Holds the loader of the tab shown last; each tab switch replaces it. onSongBought reads it,
     * and onCreateView has set it before any purchase can finish.
     */
    private PickSongLoader loader;

    /**
     * Created in onCreateView and given to each DownloadSongAdapter built from search results, so
     * a row's download click becomes downloadSong.
     */
    private DownloadSongAdapter.DownloadListener callback;

    /**
     * Lazily created by clearFilesList, which the initial very-easy tab calls from onCreateView,
     * so onSongDeleted finds it non-null once the view exists.
     */
    private ArrayList<String> filesList;
    /**
     * Read and reset in onSongDeleted to choose reloading favourites instead of records.
     */
    private boolean refreshFavouritesList = false;
    private boolean searchClick = false;
    private boolean blockOnTextChanged = false;

    /**
     * True while the overlay tutorial runs. It is taken from Session in showTutorial and cleared
     * in onTutorialClose; almost every user action checks it first.
     */
    private boolean tutorialShow = false;
    /**
     * Current tutorial step, 1 to 9. The next button advances it, setupTutorial advances it itself
     * for steps without a hint, and onTutorialAgain resets it to 1.
     */
    private int tutorialCounter = 1;

    private PickSongFragmentComponent component;

    @Bind(R.id.pick_song_fragment_rv) RecyclerView mSongsList;
    @Bind(R.id.pick_song_fragment_cash_ballance_tv) TextView mCashBalanceTV;
    @Bind(R.id.pick_song_fragment_very_easy_label_ib) ImageButton veryEasyLabel;
    @Bind(R.id.pick_song_fragment_easy_label_ib) ImageButton easyLabel;
    @Bind(R.id.pick_song_fragment_normal_label_ib) ImageButton normalLabel;
    @Bind(R.id.pick_song_fragment_pro_label_ib) ImageButton proLabel;
    @Bind(R.id.pick_song_fragment_records_label_ib) ImageButton mySongsLabel;
    @Bind(R.id.pick_song_fragment_downloads_label_ib) ImageButton downloadsLabel;
    @Bind(R.id.pick_song_fragment_favourites_label_ib) ImageButton favouritesLabel;
    @Bind(R.id.pick_song_fragment_background_colorer_iv) ImageView cornerColorer;

    @Bind(R.id.toolbar_pick_song_btn) ImageButton pickSongBtn;

    @Bind(R.id.pick_song_fragment_tutorial_nav_ll) LinearLayout navTutorialLl;
    @Bind(R.id.pick_song_fragment_tutorial_close_ib) ImageButton closeTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_next_ib) ImageButton nextTutorialIb;

    @Bind(R.id.pick_song_fragment_tutorial_report_ib) ImageButton reportTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_addfav_ib) ImageButton addFavTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_downloads_ib) ImageButton downloadTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_levels_ib) ImageButton levelsTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_favlist_ib) ImageButton favListTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_rec_ib) ImageButton recListTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_modes_ib) ImageButton modesTutorialIb;
    @Bind(R.id.pick_song_fragment_tutorial_search_ib) ImageButton searchTutorialIb;

    /**
     * Does nothing outside the tutorial. Inside it, the step is advanced before setupTutorial
     * redraws, so tapping at step 4 shows step 5, which immediately moves on to 6.
     */
    @OnClick(R.id.pick_song_fragment_tutorial_next_ib)
    public void onClickNextTutorial() {
        if(tutorialShow) {
            tutorialCounter++;
            setupTutorial();
        }
    }

    /**
     * Opens the close dialog with false, whereas the last tutorial step passes true. The dialog
     * answers through onTutorialClose or onTutorialAgain, and works even when no tutorial is
     * running.
     */
    @OnClick(R.id.pick_song_fragment_tutorial_close_ib)
    public void onClickCloseTutorial() {
        CloseTutorialDialogFragment
                .newInstance(ctx, this, false)
                .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.CLOSE_TUTORIAL_TAG);
    }

    /**
     * Filled by component.inject in onCreate. ctx is later cast to PianoActivity to reach its
     * fragment manager, so the injected context must be that activity.
     */
    @Inject Tracker mTracker;
    @Inject Context ctx;
    @Inject ProgressDialog progressDialog;

    /**
     * filePath and currentMode are set by onPlaySongPick or onListenSongPick before the difficulty
     * dialog opens. They are read when the dialog answers, because that answer carries only the
     * difficulty.
     */
    private String filePath;
    private MODE currentMode;
    /**
     * Kept so that dismissDialog can close the dialog from outside the fragment.
     */
    private PickDifficultyDialogFragment difficultyDialog;

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    /**
     * Toolbar buttons ignore tutorialShow and pass a numeric code to PianoActivity.switchFragment;
     * the cast requires the host activity to be a PianoActivity.
     */
    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity)getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment() {
        ((PianoActivity)getActivity()).switchFragment(1001);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(1004);
    }

    @OnClick(R.id.pick_song_fragment_very_easy_label_ib)
    public void onVeryEasyBtnClick() {
        if(!tutorialShow) {
            prepareVeryEasyLabel();
        }
    }

    /**
     * Like every tab handler, this builds the loader, calls resetLabel to give all tabs their
     * inactive look, and only then paints this tab active. Swapping those two steps would let the
     * reset overwrite the active image. The file list is cleared before the loader runs.
     */
    @OnClick(R.id.pick_song_fragment_easy_label_ib)
    public void onEasyBtnClick() {
        if(!tutorialShow) {
            loader = new PickSongLoader(ctx, Global.SONGS_EASY_ASSETS, this, adapter, mSongsList, ListType.LEVEL_MODE, null);

            resetLabel();
            Picasso.with(getContext()).load(Global.EASY_ACTIVE).placeholder(Global.EASY_ACTIVE).into(easyLabel);
            setBackgroundLabel(easyLabel);
            clearFilesList();
            loader.execute();
        }
    }

    @OnClick(R.id.pick_song_fragment_normal_label_ib)
    public void onNormalBtnClick() {
        if(!tutorialShow) {
            loader = new PickSongLoader(ctx, Global.SONGS_NORMAL_ASSETS, this, adapter, mSongsList, ListType.LEVEL_MODE, null);

            resetLabel();
            Picasso.with(getContext()).load(Global.NORMAL_ACTIVE).placeholder(Global.NORMAL_ACTIVE).into(normalLabel);
            setBackgroundLabel(normalLabel);
            clearFilesList();
            loader.execute();
        }
    }

    @OnClick(R.id.pick_song_fragment_pro_label_ib)
    public void onHardBtnClick() {
        if(!tutorialShow) {
            loader = new PickSongLoader(ctx, Global.SONGS_HARD_ASSETS, this, adapter, mSongsList, ListType.LEVEL_MODE, null);

            resetLabel();
            Picasso.with(getContext()).load(Global.PRO_ACTIVE).placeholder(Global.PRO_ACTIVE).into(proLabel);
            setBackgroundLabel(proLabel);
            clearFilesList();
            loader.execute();
        }
    }

    /**
     * Records load from RECORD_FILE_DIRECTORY as ListType.RECORD, so picks from this list skip the
     * melody-line dialog used for DOWNLOAD.
     */
    @OnClick(R.id.pick_song_fragment_records_label_ib)
    public void onRecordsClick() {
        if(!tutorialShow) {
            loader = new PickSongLoader(ctx, Global.RECORD_FILE_DIRECTORY, this, adapter, mSongsList, ListType.RECORD, null);

            resetLabel();
            Picasso.with(getContext()).load(Global.RECORD_ACTIVE).placeholder(Global.RECORD_ACTIVE).into(mySongsLabel);
            setBackgroundLabel(mySongsLabel);
            clearFilesList();
            loader.execute();
        }
    }

    @OnClick(R.id.pick_song_fragment_downloads_label_ib)
    public void onDownloadsClick(){
        if(!tutorialShow) {
            prepareDownloadLabel();
        }
    }

    @OnClick(R.id.pick_song_fragment_favourites_label_ib)
    public void onFavoritesClick(){
        if(!tutorialShow) {
            // Favourites pass no directory; the loader gets only ListType.FAVOURITE to choose its
            // entries.
            loader = new PickSongLoader(ctx, null, this, adapter, mSongsList, ListType.FAVOURITE, null);

            resetLabel();
            Picasso.with(getContext()).load(Global.FAVOURITES_ACTIVE).placeholder(Global.FAVOURITES_ACTIVE).into(favouritesLabel);
            setBackgroundLabel(favouritesLabel);
            clearFilesList();
            loader.execute();
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before onCreateView, because that method already needs ctx.
        super.onCreate(savedInstanceState);
        initializeInjections();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pick_song, container, false);
        // Binding must come before any use of the bound fields below.
        ButterKnife.bind(this, view);

        mSongsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        // Opens the very-easy tab as the initial list. It runs before showTutorial, so
        // tutorialShow still holds its earlier value (false on first creation) and the loader then
        // gets no tutorial button.
        prepareVeryEasyLabel();

        // Dims the toolbar's pick-song button and clears the activity's buttonClicked flag.
        pickSongBtn.setAlpha(0.3f);
        ((PianoActivity)getActivity()).buttonClicked = false;

        // Passing true bumps the persisted tutorial counter once for each view creation.
        showTutorial(true);

        // Searching lists the server's songs; a row's download button saves that song.
        callback = new DownloadSongAdapter.DownloadListener() {
            @Override
            public void onDownloadClicked(int pageId, String title) {
                downloadSong(pageId, title);
            }
        };
        ((TextView) view.findViewById(R.id.pick_song_fragment_search_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or done key, searches for the
                // current text and is reported as handled.
                searchSongs(v.getText().toString());
                return true;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        PianoApplication.getInstance().trackScreenView("PickSong Fragment");
        // The balance is rebuilt on every resume, not only when the view is created.
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field through the generated binder, so no handler may touch
        // those views after this point.
        ButterKnife.unbind(this);
    }

    /*
     *  Dependency Injections
     */

    private void initializeInjections() {
        // Both modules receive this fragment; inject then fills mTracker, ctx and progressDialog.
        this.component = DaggerPickSongFragmentComponent
                .builder()
                .pickSongFragmentModule(new PickSongFragmentModule(this))
                .fragmentsModule(new FragmentsModule(this))
                .build();

        component.inject(this);
    }

    /**
     * During tutorial steps 1 and 2, levelsTutorialIb is handed to the loader; otherwise it gets
     * null. This is the only tab that shows cornerColorer, and it does so after resetLabel has
     * hidden it.
     */
    private void prepareVeryEasyLabel() {
        ImageButton ib = null;

        if(tutorialShow && tutorialCounter < 3)
            ib = levelsTutorialIb;

        loader = new PickSongLoader(ctx, Global.SONGS_VERYEASY_ASSETS, this, adapter, mSongsList, ListType.LEVEL_MODE, ib);

        resetLabel();
        Picasso.with(getContext()).load(Global.VERY_EASY_ACTIVE).placeholder(Global.VERY_EASY_ACTIVE).into(veryEasyLabel);
        setBackgroundLabel(veryEasyLabel);
        clearFilesList();
        cornerColorer.setVisibility(View.VISIBLE);
        loader.execute();
    }

    private void prepareDownloadLabel() {
        // Lists saved downloads from DOWNLOAD_MIDI_DIRECTORY, the folder decodeAndSaveNewSong
        // writes to. Unlike the other tabs it leaves filesList untouched.
        loader = new PickSongLoader(ctx, Global.DOWNLOAD_MIDI_DIRECTORY, this, adapter, mSongsList, ListType.DOWNLOAD, null);

        resetLabel();
        Picasso.with(getContext()).load(Global.DOWNLOAD_ACTIVE).placeholder(Global.DOWNLOAD_ACTIVE).into(downloadsLabel);
        setBackgroundLabel(downloadsLabel);
        loader.execute();
    }

    /**
     * Tutorial variant of the downloads tab: it lists the example assets as ListType.EXAMPLE and
     * hands reportTutorialIb to the loader.
     */
    private void prepareDownloadLabelTutorial() {
        loader = new PickSongLoader(ctx, Global.SONGS_EXAMPLE_ASSETS, this, adapter, mSongsList, ListType.EXAMPLE, reportTutorialIb);

        resetLabel();
        Picasso.with(getContext()).load(Global.DOWNLOAD_ACTIVE).placeholder(Global.DOWNLOAD_ACTIVE).into(downloadsLabel);
        setBackgroundLabel(downloadsLabel);
        loader.execute();
    }

    /**
     * The Base64 decode runs on the calling thread; MIDI parsing and writing run in the
     * background. The output name is name + PAGEID_EXTENSION + id + MIDI_NOTES_EXTENSION inside
     * the downloads folder, which is the path isSongDownloaded looks for.
     */
    private void decodeAndSaveNewSong(String song, final String name, final int id) throws UnsupportedEncodingException {
        final byte[] bytearray = Base64.decode(song, Base64.DEFAULT);

        new AsyncTask<Void, Boolean, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                MidiFile midi = null;

                // If the bytes do not parse, midi stays null and nothing is written. Parse and
                // write errors are only printed.
                try {
                    midi = new MidiFile(new ByteArrayInputStream(bytearray));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File output = new File(ctx.getFilesDir().getPath() +
                        File.separator + Global.DOWNLOAD_MIDI_DIRECTORY,
                        name + Global.PAGEID_EXTENSION + id + Global.MIDI_NOTES_EXTENSION);

                if (midi != null) {
                    try {
                        midi.writeToFile(output);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The result is always null, and onPostExecute does not read it.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread after the background step and ends the loading state
                // that downloadSong began: dialog dismissed, IS_LOADING cleared.
                progressDialog.dismiss();
                Global.IS_LOADING = false;
                Toast.makeText(ctx, getResources().getString(R.string.download_song_ok), Toast.LENGTH_SHORT).show();

                super.onPostExecute(result);
            }
        }.execute();

    }

    private void searchSongs(String title) {
        // Searching is ignored during the tutorial. The request runs on the io scheduler and its
        // result is handled on the main thread.
        if (tutorialShow) {
            return;
        }
        ServiceGenerator.getInstance().search(title, ServiceGenerator.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ExternalSong>>() {
                    @Override
                    public void call(ArrayList<ExternalSong> songs) {
                        // resetLabel leaves no tab highlighted, because the list now shows server
                        // results rather than a category.
                        resetLabel();
                        mSongsList.setAdapter(new DownloadSongAdapter(ctx, songs, callback));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // When ErrorChecker flags the error, a fresh token is generated for later
                        // calls; the search itself is not repeated here.
                        if (ErrorChecker.checkError(e.toString(), ctx)) {
                            ServiceGenerator.generateToken();
                        }
                        Log.e("Search", e.toString());
                    }
                });
    }

    private void downloadSong(final int pageId, final String title) {
        // A file already on disk skips the network and shows the same success toast. Otherwise the
        // progress dialog stays up until decodeAndSaveNewSong's onPostExecute or the error handler
        // below dismisses it.
        if (isSongDownloaded(pageId, title)) {
            Toast.makeText(ctx, getResources().getString(R.string.download_song_ok), Toast.LENGTH_SHORT).show();
            return;
        }
        Global.IS_LOADING = true;
        progressDialog.show();
        ServiceGenerator.getInstance().getSong(pageId, ServiceGenerator.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message song) {
                        try {
                            decodeAndSaveNewSong(song.getMessage(), title, pageId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (ErrorChecker.checkError(e.toString(), ctx)) {
                            ServiceGenerator.generateToken();
                        }
                        progressDialog.dismiss();
                        Global.IS_LOADING = false;
                    }
                });
    }

    private void setBackgroundLabel(ImageButton ib) {
        // setBackground exists only from API 16, so older devices get a plain colour instead of
        // the frame drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            ib.setBackground(ContextCompat.getDrawable(ctx, R.drawable.borderframe_label_background));
        } else {
            ib.setBackgroundColor(ContextCompat.getColor(ctx, R.color.backgroundLabel));
        }
    }

    private void resetLabel() {
        // Hides the soft keyboard and cornerColorer, then gives all seven tabs their inactive
        // image and plain background. Callers then highlight a single tab, or none.
        KeyboardUtil.hideKeyboard(getActivity(), getView());

        cornerColorer.setVisibility(View.INVISIBLE);
        Picasso.with(getContext()).load(Global.VERY_EASY_INACTIVE).placeholder(Global.VERY_EASY_INACTIVE).into(veryEasyLabel);
        Picasso.with(getContext()).load(Global.EASY_INACTIVE).placeholder(Global.EASY_INACTIVE).into(easyLabel);
        Picasso.with(getContext()).load(Global.NORMAL_INACTIVE).placeholder(Global.NORMAL_INACTIVE).into(normalLabel);
        Picasso.with(getContext()).load(Global.PRO_INACTIVE).placeholder(Global.PRO_INACTIVE).into(proLabel);
        Picasso.with(getContext()).load(Global.RECORD_INACTIVE).placeholder(Global.RECORD_INACTIVE).into(mySongsLabel);
        Picasso.with(getContext()).load(Global.DOWNLOAD_INACTIVE).placeholder(Global.DOWNLOAD_INACTIVE).into(downloadsLabel);
        Picasso.with(getContext()).load(Global.FAVOURITES_INACTIVE).placeholder(Global.FAVOURITES_INACTIVE).into(favouritesLabel);

        veryEasyLabel.setBackgroundColor(getResources().getColor(R.color.background));
        easyLabel.setBackgroundColor(getResources().getColor(R.color.background));
        normalLabel.setBackgroundColor(getResources().getColor(R.color.background));
        proLabel.setBackgroundColor(getResources().getColor(R.color.background));
        mySongsLabel.setBackgroundColor(getResources().getColor(R.color.background));
        downloadsLabel.setBackgroundColor(getResources().getColor(R.color.background));
        favouritesLabel.setBackgroundColor(getResources().getColor(R.color.background));
    }


    // -- Helper functions

    private void clearFilesList(){
        if(filesList == null)
            filesList = new ArrayList<>();

        filesList.clear();
    }

    /**
     * With increase set, the persisted counter is bumped first. Once it reaches 4, the session is
     * marked as shown; for example, a count of 3 becomes 4 and setTutorialShown runs. tutorialShow
     * is then whatever Session.showTutorial returns. Polish locales swap in their own hint images
     * before the first step is drawn.
     */
    private void showTutorial(boolean increase) {
        if(increase)
            Session.getInstance(ctx).increaseTutorialCounter();

        if(Session.getInstance(ctx).getTutorialCounter() >= 4) {
            Log.i("TUTORIAL SHOWN", ""+Session.getInstance(ctx).getTutorialCounter());
            Session.getInstance(ctx).setTutorialShown();
        }

        Log.i("COUNTER", ""+Session.getInstance(ctx).getTutorialCounter());

        tutorialShow = Session.getInstance(ctx).showTutorial();

        if(tutorialShow) {
            if(Locale.getDefault().getLanguage().equals("pl"))
                setupImagesForTutorial();

            setupTutorial();
        }
    }

    /**
     * Builds the expected path and compares it with each listed file's absolute path. For example,
     * name "Intro" and id 42 give the downloads folder plus "Intro" + PAGEID_EXTENSION + "42" +
     * MIDI_NOTES_EXTENSION. Equality is an exact string match, so a title differing only in letter
     * case counts as missing.
     */
    public boolean isSongDownloaded(int id, String name) {
        File[] filesArr = new File(ctx.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY).listFiles();
        boolean same = false;

        // listFiles() returns null when the download directory does not exist yet
        if(filesArr == null)
            return same;

        String targetPath = ctx.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY + "/" + name + Global.PAGEID_EXTENSION +
                id + Global.MIDI_NOTES_EXTENSION;

        for(File file : filesArr) {
            if(targetPath.equals(file.getAbsolutePath())) {
                same = true;
                break;
            }
        }

        return same;
    }


    /**
     * Each step hides the previous hint and shows the next. Steps 5 and 8 have no hint of their
     * own: they bump the counter and recurse, so Next from 4 lands on 6 and Next from 7 lands on
     * 9. At step 8 the recursive step 9 runs first and only then is the modes hint hidden. Values
     * outside 1 to 9 do nothing.
     */
    private void setupTutorial() {
        switch(tutorialCounter) {
            case 1:
                navTutorialLl.setVisibility(View.VISIBLE);
                levelsTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 2:
                levelsTutorialIb.setVisibility(View.GONE);
                recListTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 3:
                recListTutorialIb.setVisibility(View.GONE);
                downloadTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 4:
                downloadTutorialIb.setVisibility(View.GONE);

                favListTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 5:
                favListTutorialIb.setVisibility(View.GONE);
                tutorialCounter++;
                setupTutorial();
                break;
            case 6:
                addFavTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 7:
                addFavTutorialIb.setVisibility(View.GONE);
                modesTutorialIb.setVisibility(View.VISIBLE);
                break;
            case 8:
                tutorialCounter++;
                setupTutorial();

                modesTutorialIb.setVisibility(View.GONE);
                break;
            case 9:
                // The last step hides the navigation bar and opens the close dialog with true.
                navTutorialLl.setVisibility(View.GONE);

                CloseTutorialDialogFragment
                        .newInstance(ctx, this, true)
                        .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.CLOSE_TUTORIAL_TAG);
                break;
        }
    }

    /**
     * Replaces the hint and navigation images with the Polish set; the search hint is the only one
     * setupTutorial never shows.
     */
    private void setupImagesForTutorial() {
        Picasso.with(ctx).load(R.drawable.zamknij).placeholder(R.drawable.zamknij).into(closeTutorialIb);
        Picasso.with(ctx).load(R.drawable.blad).placeholder(R.drawable.blad).into(reportTutorialIb);
        Picasso.with(ctx).load(R.drawable.dalej).placeholder(R.drawable.dalej).into(nextTutorialIb);
        Picasso.with(ctx).load(R.drawable.nagrania).placeholder(R.drawable.nagrania).into(recListTutorialIb);
        Picasso.with(ctx).load(R.drawable.pobrane).placeholder(R.drawable.pobrane).into(downloadTutorialIb);
        Picasso.with(ctx).load(R.drawable.poziom).placeholder(R.drawable.poziom).into(levelsTutorialIb);
        Picasso.with(ctx).load(R.drawable.szukaj).placeholder(R.drawable.szukaj).into(searchTutorialIb);
        Picasso.with(ctx).load(R.drawable.tryb).placeholder(R.drawable.tryb).into(modesTutorialIb);
        Picasso.with(ctx).load(R.drawable.ulubione).placeholder(R.drawable.ulubione).into(addFavTutorialIb);
        Picasso.with(ctx).load(R.drawable.ulubionelista).placeholder(R.drawable.ulubionelista).into(favListTutorialIb);
        Picasso.with(ctx).load(R.drawable.dalej).placeholder(R.drawable.dalej).into(nextTutorialIb);

    }




    /*
     *  Lesson picks & Buy songs dialogs handlers
     */

    @Override
    public void onLearnSongPick(String filePath, ListType type) {
        // Every pick is sent to analytics first. Non-download songs open LearningModeActivity
        // directly with melody -1. Downloaded files first go through
        // ChooseMelodyLineDialogFragment, whose choice returns through onMelody.
        if(!tutorialShow) {
            // Track user pick - Google Analytics
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LearnSong")
                    .setAction(filePath)
                    .build());

            if(type != ListType.DOWNLOAD) {
                Intent learningIntent = new Intent(ctx, LearningModeActivity.class);
                Bundle b = new Bundle();
                b.putString("song_file_name", filePath);

                b.putInt("song_melody", -1);

                learningIntent.putExtras(b);
                startActivity(learningIntent);
                getActivity().overridePendingTransition(0, 0);

                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment
                        .newInstance(ctx, filePath, this, GameMode.LEARN)
                        .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }

    @Override
    public void onPlaySongPick(String filePath, ListType type) {
        if(!tutorialShow) {
            // Track user pick - Google Analytics
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PlaySong")
                    .setAction(filePath)
                    .build());

            if(type != ListType.DOWNLOAD) {
                // Saved before the dialog opens, because onDifficultyPicked needs the file and the
                // mode.
                this.filePath = filePath;
                currentMode = MODE.PLAY;

                difficultyDialog = PickDifficultyDialogFragment.newInstance(ctx, this);
                difficultyDialog.show(((PianoActivity) ctx).getSupportFragmentManager(), Global.DIFFICULTY_TAG);

                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment
                        .newInstance(ctx, filePath, this, GameMode.PLAY)
                        .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }

    @Override
    public void onListenSongPick(String filePath, ListType type) {
        if(!tutorialShow) {
            // Track user pick - Google Analytics
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ListenSong")
                    .setAction(filePath)
                    .build());

            if(type != ListType.DOWNLOAD) {
                // Same flow as onPlaySongPick, but with MODE.LISTEN so that ListenModeActivity is
                // chosen later.
                this.filePath = filePath;
                currentMode = MODE.LISTEN;

                difficultyDialog = PickDifficultyDialogFragment.newInstance(ctx, this);
                difficultyDialog.show(((PianoActivity) ctx).getSupportFragmentManager(), Global.DIFFICULTY_TAG);

                Global.ERROR_ID = -1;
            } else {
                ChooseMelodyLineDialogFragment
                        .newInstance(ctx, filePath, this, GameMode.LISTEN)
                        .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.CHOOSE_TAG);
            }
        }
    }


    public void dismissDialog() {
        // Closes the difficulty dialog only when it exists and is visible, so repeated calls do
        // nothing.
        if (difficultyDialog != null && difficultyDialog.isVisible()) {
            difficultyDialog.dismiss();
        }
    }


    /*
     *  Playing & Listening dialogs handlers
     */


    @Override
    public void onDifficultyPicked(double difficulty) {
        if(!tutorialShow) {
            Intent intent;

            // Any mode other than PLAY, including a mode never set, starts listen mode.
            if (currentMode == MODE.PLAY)
                intent = new Intent(ctx, PlayModeActivity.class);
            else
                intent = new Intent(ctx, ListenModeActivity.class);

            Bundle b = new Bundle();
            b.putString("song_file_name", filePath);
            b.putDouble("song_difficulty", difficulty);
            b.putInt("song_melody", -1);

            intent.putExtras(b);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSongBuy(String songName, String songId) {
        if(!tutorialShow) {
            BuySongDialogFragment
                    .newInstance(ctx, songName, songId, this)
                    .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.BUY_TAG);
        }
    }

    @Override
    public void onSongDelete(String songName, String filePath, ListType type) {
        if(!tutorialShow) {
            DeleteSongDialogFragment
                    .newInstance(ctx, songName, filePath, this, type)
                    .show(((PianoActivity) ctx).getSupportFragmentManager(), Global.DELETE_TAG);
        }
    }

    @Override
    public void onErrorClicked(int id) {
        if(!tutorialShow) {
            SendErrorDialogFragment
                    .newInstance(id, ctx)
                    .show(((PianoActivity) ctx).getSupportFragmentManager(), "ReportDialog");
        }
    }


    @Override
    public void onSongDeleted(String filePath, ListType type) {
        // Delete failures are only printed, and the path leaves filesList either way. The list
        // then reloads favourites when the flag is set (clearing it) or records otherwise, and
        // afterwards the list matching the deleted song's type; a RECORD deletion without the flag
        // runs the records loader twice. These reloads go through the tab handlers, so they do
        // nothing while the tutorial shows.
        File file = new File(filePath);

        try {
            if (file.exists())
                file.delete();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        filesList.remove(file.getPath());

        if(refreshFavouritesList) {
            onFavoritesClick();
            refreshFavouritesList = false;
        } else
            onRecordsClick();

        if(type == ListType.DOWNLOAD)
            onDownloadsClick();
        else if(type == ListType.RECORD)
            onRecordsClick();
        else if(type == ListType.FAVOURITE)
            onFavoritesClick();
    }

    @Override
    public void onSongBought() {
        // Takes the adapter from the current loader, the one whose list offered the purchase, and
        // redraws it along with the balance.
        adapter = loader.getAdapter();
        adapter.notifyDataSetChanged();

        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));

        Toast.makeText(ctx, ctx.getResources().getString(R.string.pick_song_fragment_song_bought), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMelody(int track, GameMode mode, String filePath) {
        if(!tutorialShow) {
            // Only downloaded songs reach here, after the melody-line dialog. The mode picks the
            // activity, and play and listen always get difficulty 1.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("SearchAPI")
                    .setAction("SearchUseSong")
                    .build());

            // Stays a bare intent if the mode matches none of the three branches.
            Intent intent = new Intent();

            Bundle b = new Bundle();

            if (mode == GameMode.LEARN) {
                intent = new Intent(ctx, LearningModeActivity.class);
                b.putString("song_file_name", filePath);
                intent.putExtras(b);
            }

            if (mode == GameMode.PLAY) {
                intent = new Intent(ctx, PlayModeActivity.class);
                b.putString("song_file_name", filePath);
                b.putDouble("song_difficulty", 1);
            }

            if (mode == GameMode.LISTEN) {
                intent = new Intent(ctx, ListenModeActivity.class);
                b.putString("song_file_name", filePath);
                b.putDouble("song_difficulty", 1);
            }

            // Every mode receives the chosen track. For learn mode the bundle was already added
            // above; this putExtras adds the track to the intent's extras.
            b.putInt("song_melody", track);

            intent.putExtras(b);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onTutorialClose(boolean showAgain) {
        // Only when showAgain is false is the tutorial recorded as shown in Session. Either way
        // the hints are hidden and tutorialShow is cleared, which re-enables the screen's actions.
        if(!showAgain) {
            Session.getInstance(ctx).setTutorialShown();
        }

        navTutorialLl.setVisibility(View.GONE);
        levelsTutorialIb.setVisibility(View.GONE);
        addFavTutorialIb.setVisibility(View.GONE);
        downloadTutorialIb.setVisibility(View.GONE);
        favListTutorialIb.setVisibility(View.GONE);
        modesTutorialIb.setVisibility(View.GONE);
        recListTutorialIb.setVisibility(View.GONE);
        searchTutorialIb.setVisibility(View.GONE);
        reportTutorialIb.setVisibility(View.GONE);

        tutorialShow = false;
    }

    @Override
    public void onTutorialAgain() {
        // Restarts from step 1; passing false leaves the persisted counter as it is, and
        // tutorialShow is read again from Session.
        tutorialCounter = 1;
        showTutorial(false);
    }
}
