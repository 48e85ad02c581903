/*
 * Shows a dialog that lists a song's MIDI tracks, each named by its General MIDI program and
 * paired with a server play count, and lets the user pick the track used as the melody line.
 * onCreateView parses the song id from the file path, starts the stats request, opens the file in
 * a MidiEditor and sets the texts. The request's callbacks then build the rows and fill the list.
 * The adapter reports picks through onTrackChoosen into currentId, and doneButton hands that id to
 * the caller, posts it to the server and saves it in Session as the song's line.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.GameMode;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters.ChooseMelodyLineAdapter;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.service.ServiceGenerator;
import com.lorlenor.classic.lessons.learn.teacher.service.model.Message;
import com.lorlenor.classic.lessons.learn.teacher.service.model.SongStats;
import com.lorlenor.classic.lessons.learn.teacher.service.model.TracksSort;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.MidiEditor;
import com.lorlenor.classic.lessons.learn.teacher.views.InfoTextView;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseMelodyLineDialogFragment extends DialogFragment implements ChooseMelodyLineAdapter.ChooseMelodyListener {

    Context ctx;
    ChooseListener callback;
    /**
     * Path of the song's MIDI file. Both the song id and the track list come from it, and onMelody
     * passes it back unchanged.
     */
    String originalFilePath;
    /**
     * Track picked in the list. Until onTrackChoosen runs it is the row the list shows as chosen:
     * the saved line, else the first row.
     */
    int currentId;
    GameMode mode;
    /**
     * Null when the file could not be opened; the stats callbacks then list no tracks.
     */
    MidiEditor mME;
    /**
     * Rows for the list. Each stats callback rebuilds them, and fillRV sorts them.
     */
    ArrayList<TracksSort> tracks;
    int songId;
    /**
     * The stats request, dropped when the view goes.
     */
    Subscription statsSubscription;

    @Bind(R.id.edit_background_music_dialog_tracks_rv)
    RecyclerView mRV;
    @Bind(R.id.edit_background_music_dialog_info_tv)
    InfoTextView questionTv;
    @Bind(R.id.edit_background_music_dialog_done_btn)
    Button doneBtnLl;

    @OnClick(R.id.edit_background_music_dialog_done_btn)
    public void doneButton() {

        // The caller gets the chosen track first. The same id is then sent to the server and
        // saved, so the next time this song is opened fillRV preselects it.
        callback.onMelody(currentId, mode, originalFilePath);
        sendStats();
        Session.getInstance(ctx).setMelodyLine(songId, currentId);
        Global.ERROR_ID = songId;

    }

    /**
     * Values are set straight on the instance, so callers must build the dialog here before
     * showing it. STYLE_NO_FRAME drops the dialog's frame.
     */
    public static ChooseMelodyLineDialogFragment newInstance(Context ctx, String filePath,
                                                             ChooseListener callback,
                                                             GameMode mode) {
        ChooseMelodyLineDialogFragment dialog = new ChooseMelodyLineDialogFragment();
        dialog.ctx = ctx;
        dialog.originalFilePath = filePath;
        dialog.callback = callback;
        dialog.mode = mode;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_edit_background_music, container, false);
        ButterKnife.bind(this, v);

        // the song id is the part of the file name after the page id marker
        String songKey = originalFilePath.substring(0, originalFilePath.lastIndexOf("."));
        // A path with no dot, or a tail that is not a whole number, makes substring or parseInt
        // throw out of onCreateView.
        String ID = songKey.substring(songKey.lastIndexOf(Global.PAGEID_EXTENSION) + 1);
        songId = Integer.parseInt(ID);
        getStats(songId);

        //no title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // prepareME runs after the request starts, but results are posted to the main thread. They
        // therefore arrive after this method returns, by which time mME is set.
        prepareME();
        questionTv.setText(ctx.getResources().getString(R.string.choose_melody_line_dialog_question));
        doneBtnLl.setText(getResources().getString(R.string.ok));

        ((PianoActivity)getActivity()).setActiveDialog(this);
        return v;
    }

    private void getStats(final int songId) {

        Observable<ArrayList<SongStats>> playRX = ServiceGenerator.getInstance().getStats(songId, ServiceGenerator.getToken());

        // Network work runs on an io thread and results come back on the main thread, where the
        // callbacks may touch mRV.
        statsSubscription = playRX.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ArrayList<SongStats>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "Stats OK");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error", "Stats error" + e.toString());
                        // Fallback on any request error: every track is listed with a count of 0,
                        // and percussion is kept here. namesRAW must have an entry for every
                        // program number the editor returns. A file that could not be read lists
                        // no tracks.
                        ArrayList<Pair<Integer, Integer>> positions = mME != null ? mME.getTracksProgramsAndPosition() : new ArrayList<Pair<Integer, Integer>>();
                        String[] namesRAW = ctx.getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);

                        tracks = new ArrayList<>();

                        for(Pair<Integer, Integer> pair: positions) {
                            int stat = 0;
                            tracks.add(new TracksSort(new Pair<>(namesRAW[pair.first], pair.second), stat));
                        }

                        fillRV(songId);
                    }

                    @Override
                    public void onNext(ArrayList<SongStats> songsList) {

                        // Each pair holds a track's program number, which indexes namesRAW, and
                        // its track position, which serves as the id for picking.
                        ArrayList<Pair<Integer, Integer>> positions = mME != null ? mME.getTracksProgramsAndPosition() : new ArrayList<Pair<Integer, Integer>>();
                        String[] namesRAW = ctx.getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);

                        tracks = new ArrayList<>();

                        for(Pair<Integer, Integer> pair: positions) {
                            int stat = 0;
                            // The last stats entry whose music path equals the track position
                            // wins, and tracks no entry names keep 0. Example: entries with path 2
                            // and counter 5, and path 4 and counter 1, give the track at position
                            // 2 a count of 5.
                            for(SongStats ss: songsList) {
                                if(ss.getMusicPath() == pair.second){
                                    stat = ss.getCounter();
                                }
                            }

                            // Percussion tracks are left out of the list on success.
                            if (!"PERCUSSION".equals(namesRAW[pair.first])) {
                                tracks.add(new TracksSort(new Pair<>(namesRAW[pair.first], pair.second), stat));
                            }
                        }

                        fillRV(songId);
                    }
                });
    }

    /**
     * Sends the song id and the chosen track. The result is only logged, and the subscription is
     * not kept, so leaving the dialog does not stop it.
     */
    private void sendStats() {

        Observable<com.lorlenor.classic.lessons.learn.teacher.service.model.Message> playRX =
                ServiceGenerator.getInstance().addMusicPath(songId, currentId, ServiceGenerator.getToken());

        playRX.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "Send Stats OK");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error", "Send Stats error" + e.toString());
                    }

                    @Override
                    public void onNext(Message s) {
                        Log.e("OnNext", s.getMessage());
                    }
                });
    }

    /**
     * Any exception while opening the file is printed and leaves mME null, which the stats
     * callbacks treat as no tracks.
     */
    private void prepareME () {

        try {
            mME = new MidiEditor(ctx, originalFilePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillRV(int songId){

        Collections.sort(tracks);

        mRV.setLayoutManager(new LinearLayoutManager(ctx));

        ChooseMelodyLineAdapter adapter = new ChooseMelodyLineAdapter(this, tracks, ctx, songId);
        mRV.setAdapter(adapter);
        // A saved line above 0 wins; otherwise the first sorted row's track position is used.
        // Example: with a saved value of 0 and a first row at position 3, currentId becomes 3.
        // With no rows, currentId stays at the saved value.
        currentId = Session.getInstance(ctx).getCurrentMelodyLine(songId);
        if (currentId <= 0 && !tracks.isEmpty()) {
            currentId = tracks.get(0).getTrack().second;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the fragment pauses.
        dismiss();
    }

    /**
     * Clears the activity's record of this dialog before closing, pairing with the registration in
     * onCreateView.
     */
    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stats that arrive after this are dropped, as the list they fill is gone.
        statsSubscription.unsubscribe();
        // unbind nulls the bound view fields, so nothing may use them after this.
        ButterKnife.unbind(this);
    }

    /**
     * Listener method of the adapter, which is given this fragment. It sets the id that doneButton
     * reports.
     */
    @Override
    public void onTrackChoosen(int trackId) {
        currentId = trackId;
    }

    /**
     * Receives the chosen track position, the game mode and the file path given to newInstance.
     */
    public interface ChooseListener {
        void onMelody(int id, GameMode mode, String filePath);
    }
}
