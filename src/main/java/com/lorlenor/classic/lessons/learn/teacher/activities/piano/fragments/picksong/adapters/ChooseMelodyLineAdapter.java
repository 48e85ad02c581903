/*
 * Shows one button per melody track of a song and lets the user choose one. The chosen id starts
 * from the Session value for songId. Each row is drawn fully opaque when its track id matches that
 * id and dimmed otherwise. A click stores the new id, reports it through ChooseMelodyListener and
 * redraws every row so the highlight moves.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;
import com.lorlenor.classic.lessons.learn.teacher.service.model.TracksSort;

import java.util.ArrayList;

public class ChooseMelodyLineAdapter extends RecyclerView.Adapter<ChooseMelodyLineAdapter.ViewHolder> {

    ArrayList<TracksSort> tracks;
    Context ctx;
    int songId;
    /**
     * Track id currently chosen; a value of zero or below makes the first row show as selected.
     */
    int currentId;
    ChooseMelodyListener callback;

    public ChooseMelodyLineAdapter(ChooseMelodyListener callback,
                                   ArrayList<TracksSort> tracks,
                                   Context ctx, int songId) {
        this.callback = callback;
        this.tracks = tracks;
        this.ctx = ctx;
        this.songId = songId;
        this.currentId = Session.getInstance(ctx).getCurrentMelodyLine(songId);
    }

    public interface ChooseMelodyListener {
        void onTrackChoosen(int id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_edit_background_music, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Example: with currentId 7, the row whose track id is 7 gets alpha 1 and every other row
        // gets 0.5.
        if (tracks.get(position).getTrack().second != currentId) {
            holder.name.setAlpha(0.5f);
        } else {
            holder.name.setAlpha(1f);
        }
        // With no positive id chosen, the first row is highlighted as the default, even when its
        // own id differs.
        if ((currentId <= 0) && (position == 0)) {
            holder.name.setAlpha(1f);
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMelodyLineAdapter.this.currentId = ChooseMelodyLineAdapter.this.tracks.get(position).getTrack().second;
                ChooseMelodyLineAdapter.this.callback.onTrackChoosen(currentId);
                // All rows are rebound, not just this one, because the previously chosen row must
                // also be dimmed.
                notifyDataSetChanged();
            }
        });
        // The track's first component is the label and its second is the id compared against
        // currentId.
        holder.name.setText(tracks.get(position).getTrack().first);
    }

    @Override
    public int getItemCount() {
        return (tracks != null) ? tracks.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.entry_edit_background_music_btn)
        Button name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
