/*
 * Shows a dialog that lists the tracks of one MIDI file and lets the user switch tracks off before
 * a background song is built. On creation it opens the file with MidiEditor and maps each track's
 * program number to a name. It then hands the list to EditBackgroundMusicListAdapter, and row
 * clicks come back through onTrackDeleted, which toggles that track id in disabledTracks. The done
 * button passes the path and that list to the EditSongListener, then dismisses.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.MidiEditor;

import java.util.ArrayList;

public class EditBackgroundMusicDialogFragment extends DialogFragment implements EditBackgroundMusicListAdapter.ElementListener {

    @Bind(R.id.edit_background_music_dialog_tracks_rv)
    RecyclerView mRV;
    /**
     * Pairs of display name and the track's id in the file, in the order MidiEditor returned them.
     */
    private ArrayList<Pair<String, Integer>> tracks; // name, actual track id
    /**
     * The same list object goes to the adapter, so a toggle made here shows the next time a row is
     * bound.
     */
    private ArrayList<Integer> disabledTracks;
    private Context ctx;
    private EditSongListener callback;
    private String originalFilePath;
    private MidiEditor mME;

    /**
     * These values live in fields, not in arguments, so they are set only when the dialog is built
     * through this method.
     */
    public static EditBackgroundMusicDialogFragment newInstance(Context ctx, EditSongListener callback, String originalFilePath){
        EditBackgroundMusicDialogFragment dialog = new EditBackgroundMusicDialogFragment();
        dialog.ctx = ctx;
        dialog.callback = callback;
        dialog.originalFilePath = originalFilePath;
        dialog.disabledTracks = new ArrayList<>();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_edit_background_music, container, false);
        ButterKnife.bind(this, view);

        // A window feature must be requested before the dialog's content is set, and that has not
        // happened yet while onCreateView runs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // prepareME must run first, because fillRV reads mME and falls back to an empty list when
        // the file could not be opened.
        prepareME();
        fillRV();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(layoutManager);

        ((PianoActivity)getActivity()).setActiveDialog(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not outlive a pause. Dismissing also clears the activity's active-dialog
        // reference through the override below.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }
    private void prepareME(){
        try {
            mME = new MidiEditor(ctx, originalFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void fillRV(){

        mRV.setLayoutManager(new LinearLayoutManager(ctx));

        // A file that could not be read lists no tracks.
        ArrayList<Pair<Integer, Integer>> programs = mME != null ? mME.getTracksProgramsAndPosition() : new ArrayList<Pair<Integer, Integer>>();

        // get names from text resource
        String names[] = ctx.getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);
        tracks = new ArrayList<>();
        // p.first is a program number used as an index into the name array, and p.second is the
        // track id. For example, (0, 3) gives the first name paired with track 3.
        for(Pair<Integer, Integer> p : programs)
            tracks.add(new Pair<>(names[p.first], p.second));

        EditBackgroundMusicListAdapter adapter = new EditBackgroundMusicListAdapter(this, tracks, disabledTracks);
        mRV.setAdapter(adapter);
    }

    @Override
    public void onTrackDeleted(int trackId, View v) {
        if(disabledTracks.contains(trackId)) {
            // The Integer cast makes remove match by value. With a plain int, remove(5) would drop
            // the entry at position 5 instead of the id 5.
            disabledTracks.remove((Integer) trackId);
            v.setAlpha(1f);
        }
        else {
            disabledTracks.add(trackId);
            v.setAlpha(.3f);
        }
    }

    @OnClick(R.id.edit_background_music_dialog_done_btn)
    public void onDoneButtonClick(){
        // The receiver gets the live list, not a copy, and PickBackgroundMusicFragment sorts it in
        // place.
        callback.onEditCompleted(originalFilePath, disabledTracks);
        dismiss();
    }

    public interface EditSongListener {
        void onEditCompleted(String originalFilePath, ArrayList<Integer> deactivatedTracksIds);
    }
}
