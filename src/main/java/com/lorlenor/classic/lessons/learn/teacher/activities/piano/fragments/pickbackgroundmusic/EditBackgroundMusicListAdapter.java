/*
 * Supplies the rows of the edit-tracks dialog: one button per track showing its name. A button is
 * drawn at full opacity when the track is enabled and at 0.3 when its id is in disabledTracks. A
 * click reports the row's track id and the clicked button to the ElementListener, which does the
 * toggling; the adapter only reads the shared lists.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

import java.util.ArrayList;

public class EditBackgroundMusicListAdapter extends RecyclerView.Adapter<EditBackgroundMusicListAdapter.ViewHolder> {
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.entry_edit_background_music_btn)
        Button name;
        
        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }
    
    private ArrayList<Pair<String, Integer>> tracks; // name, actual track id
    private ElementListener callback;
    /**
     * This list is shared with the dialog, and membership in it decides each row's opacity when
     * the row is bound.
     */
    private ArrayList<Integer> disabledTracks;
    
    public EditBackgroundMusicListAdapter(ElementListener callback, ArrayList<Pair<String, Integer>> tracks, ArrayList<Integer> disabledTracks) {
        this.callback = callback;
        this.tracks = tracks;
        this.disabledTracks = disabledTracks;
    }
    
    @Override
    public ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_edit_background_music, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder (ViewHolder viewHolder, final int position) {
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTrackDeleted(tracks.get(position).second, v);
            }
        });
        
        viewHolder.name.setText(tracks.get(position).first);
        // Opacity is set on every bind in both directions, because a recycled holder still carries
        // the alpha of the row it showed before.
        if(!disabledTracks.contains(tracks.get(position).second))
            viewHolder.name.setAlpha(1f);
        else viewHolder.name.setAlpha(.3f);
    }
    
    @Override
    public int getItemCount() {
        return tracks !=null ? tracks.size() : 0;
    }
    
    public interface ElementListener {
        /**
         * Receives the track id from the pair, not the adapter position, plus the clicked view so
         * the listener can change its alpha directly.
         */
        void onTrackDeleted(int trackId, View v);
    }
    
}
