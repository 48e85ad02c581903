/*
 * Lists every MIDI file the app can use as background music and lets the user play one or choose
 * which tracks it keeps. The list is gathered on a worker thread from four asset folders and the
 * download folder, then shown through PickBackgroundMusicListAdapter. Picking to play reuses a
 * file built earlier or builds one with every track. Picking to edit opens
 * EditBackgroundMusicDialogFragment, whose result rebuilds the file without the chosen tracks.
 * Finished files go to the host activity through Listener, and Dagger fills the injected fields in
 * onCreate.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.DaggerPickBackgroundMusicFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickBackgroundMusicFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickBackgroundMusicFragmentModule;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.MidiEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class PickBackgroundMusicFragment extends Fragment implements PickBackgroundMusicListAdapter.ElementListener, EditBackgroundMusicDialogFragment.EditSongListener {

    PickBackgroundMusicListAdapter adapter;
    @Inject
    ProgressDialog progressDialog;
    @Inject
    Context ctx;
    @Bind(R.id.pick_background_music_fragment_cash_ballance_tv)
    TextView mCashBalanceTV;
    @Bind(R.id.pick_background_music_fragment_list_rv)
    RecyclerView mSongsList;
    @Bind(R.id.toolbar_background_music_btn)
    ImageButton pickBackgroundMusicBtn;
    private PickBackgroundMusicFragmentComponent component;

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment(){
        ((PianoActivity)getActivity()).switchFragment(1003);
    }
    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick(){
        ((PianoActivity)getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment(){
        ((PianoActivity)getActivity()).switchFragment(1001);
    }
    @Inject
    PickBackgroundMusicListAdapter.ElementListener callbackPickBackgroundMusic;

    /**
     * Asset paths are relative to the asset root and downloads are absolute paths. The list is
     * null until the first indexing.
     */
    private ArrayList<String> files;
    /**
     * The host activity, cast in onAttach. It receives every finished background file.
     */
    Listener callback;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        try {
            // Fails fast, with a message naming the context, when the host does not implement
            // Listener.
            callback = (Listener) ctx;
        } catch (ClassCastException e) {
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because the view code uses the injected
        // ctx and progressDialog.
        initializeInjections();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pick_background_music, container, false);
        ButterKnife.bind(this, view);

        pickBackgroundMusicBtn.setAlpha(0.3f);
        mSongsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        // Indexing reads assets and the file system, so it runs off the main thread while the
        // progress dialog shows. The adapter is then built on the main thread from the files list
        // that prepareList filled.
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                prepareList();
                // The result is unused, because onPostExecute reads files directly.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                try {
                    adapter = new PickBackgroundMusicListAdapter(ctx,
                            callbackPickBackgroundMusic,
                            files);
                    mSongsList.setAdapter(adapter);
                    progressDialog.dismiss();
                    ((PianoActivity)getActivity()).buttonClicked = false;
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
                super.onPostExecute(aBoolean);
            }
        }.execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("PickBackgroundMusic Fragment");
        // The balance text is refreshed on every resume, so it shows changes made while the
        // fragment was away.
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initializeInjections() {
        // Both modules are built with this fragment, and inject fills every @Inject field of it.
        component = DaggerPickBackgroundMusicFragmentComponent.builder()
                .fragmentsModule(new FragmentsModule(this))
                .pickBackgroundMusicFragmentModule(new PickBackgroundMusicFragmentModule(this))
                .build();
        component.inject(this);
    }

    private void prepareList(){
        // re-index only if files changed since the last indexing or no list exists yet
        Session mSession = Session.getInstance(ctx);
        // Re-indexes when a file changed after the last indexing, or on the first call since files
        // starts null. For example, with a change date of 200 and an indexing date of 150 it
        // re-indexes and stamps the current time, so later calls skip until another change.
        if(mSession.getLastFileChangeDate() > mSession.getLastBackgroundsIndexingDate() || files == null) {
            files = new ArrayList<>();
            try {
                // The four asset folders are scanned the same way. A name is kept if it contains
                // the MIDI extension anywhere, and it is stored as folder, separator, name.
                String tmp[] = ctx.getAssets().list(Global.SONGS_VERYEASY_ASSETS);
                for (String s : tmp)
                    if(s.contains(Global.MIDI_NOTES_EXTENSION))
                        files.add(Global.SONGS_VERYEASY_ASSETS + File.separator + s);

                tmp = ctx.getAssets().list(Global.SONGS_EASY_ASSETS);
                for (String s : tmp)
                    if (s.contains(Global.MIDI_NOTES_EXTENSION))
                        files.add(Global.SONGS_EASY_ASSETS + File.separator + s);

                tmp = ctx.getAssets().list(Global.SONGS_NORMAL_ASSETS);
                for (String s : tmp)
                    if (s.contains(Global.MIDI_NOTES_EXTENSION))
                        files.add(Global.SONGS_NORMAL_ASSETS + File.separator + s);

                tmp = ctx.getAssets().list(Global.SONGS_HARD_ASSETS);
                for (String s : tmp)
                    if (s.contains(Global.MIDI_NOTES_EXTENSION))
                        files.add(Global.SONGS_HARD_ASSETS + File.separator + s);

                // Downloads are added as absolute paths, unlike the asset entries above.
                File dloadDirFiles[] = new File(ctx.getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY).listFiles();
                for (File file1 : dloadDirFiles) {
                    if (file1.getName().contains(Global.MIDI_NOTES_EXTENSION))
                        files.add(file1.getAbsolutePath());
                }

                // The stamp is set only after every folder was read. An exception skips it and
                // leaves files holding whatever was added before the failure.
                mSession.setLastBackgroundsIndexingDate(System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSongPickedToPlay(String originalFilePath) {
        // A file built earlier, including one built after an edit, is reused as is. Otherwise the
        // full song, with no tracks removed, is built and then played.
        if(isSongGenerated(originalFilePath))
            callback.onBackgroundMusicPicked(getSongsFile(originalFilePath));
        else generateSong(originalFilePath, null, true);
    }

    @Override
    public void onSongPickedToEdit(String originalFilePath) {
        editDialog = EditBackgroundMusicDialogFragment.newInstance(ctx, this, originalFilePath);
        // The fragment manager comes from casting the injected ctx to PianoActivity, so that
        // context must be the activity.
        editDialog.show(((PianoActivity)ctx).getSupportFragmentManager(), Global.EDIT_TAG);
    }

    @Override
    public void onEditCompleted(String originalFilePath, ArrayList<Integer> deactivatedTracksIds) {
        // Always rebuilds to the same output path that onSongPickedToPlay checks, then plays the
        // result.
        generateSong(originalFilePath, deactivatedTracksIds, true);
    }

    public void dismissDialog() {
        // isVisible keeps dismiss from running on a dialog that is not showing.
        if(editDialog != null && editDialog.isVisible())
            editDialog.dismiss();
    }

    private EditBackgroundMusicDialogFragment editDialog;

    private boolean isSongGenerated(String originalFilePath){
        // The name keeps the leading separator and drops everything from the last dot onwards. For
        // example, 'dir/tune.ext' gives '/tune', so the file checked is the files dir, the
        // background directory, '/tune' and the MIDI extension. Every path from prepareList
        // contains a separator.
        String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf("."));
        return new File(ctx.getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION).exists();
    }

    private File getSongsFile(String originalFilePath){
        // Same path rule as isSongGenerated. Both must stay identical to the path that
        // generateSong writes.
        String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf("."));
        return new File(ctx.getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION);
    }

    /**
     * True from onPreExecute until onPostExecute of a build; both run on the main thread.
     */
    boolean isProcessing;
    private void generateSong(final String originalFilePath, final ArrayList<Integer> deactivatedTracksIds, final boolean shouldPlayImmediately){

        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isProcessing = true;
                progressDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    MidiEditor me = new MidiEditor(ctx, originalFilePath);
                    if(deactivatedTracksIds != null) {
                        // The ids are sorted and then removed from largest to smallest, so a
                        // removal that shifts later tracks only moves ids already handled. For
                        // example, [5, 2] sorts to [2, 5], then 5 is removed and then 2. The sort
                        // also reorders the caller's list.
                        Collections.sort(deactivatedTracksIds);
                        for(int i = deactivatedTracksIds.size() - 1; i > -1; i--)
                            me.removeTrack(deactivatedTracksIds.get(i));
                    }
                    String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf("."));
                    File output = new File(ctx.getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION);
                    // writeToFile's result becomes isCompleted, and any exception above yields
                    // false.
                    return me.writeToFile(output);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean isCompleted) {
                super.onPostExecute(isCompleted);
                isProcessing = false;
                try {
                    // A NullPointerException from dismissing is ignored, so the playback step
                    // below still runs.
                    progressDialog.dismiss();
                } catch (NullPointerException npe){
                    
                }
                // Only a successful write with playback requested reaches the host. Both the play
                // path and the edit path pass true.
                if(isCompleted && shouldPlayImmediately)
                    callback.onBackgroundMusicPicked(getSongsFile(originalFilePath));
            }
        }.execute();
    }

    public interface Listener {
        void onBackgroundMusicPicked(File file);
    }

    /**
     * Lets callers check whether a build is running.
     */
    public boolean isProcessing() {
        return isProcessing;
    }
}
