/*
 * Shows song file paths as rows with a display name plus play and edit buttons, and passes each
 * button click to an ElementListener together with that row's full path. The list given to the
 * constructor is stored as is, and getItemCount reads its size on every call.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

import java.io.File;
import java.util.ArrayList;

public class PickBackgroundMusicListAdapter extends RecyclerView.Adapter<PickBackgroundMusicListAdapter.ViewHolder> {
    private Context ctx;
    private ElementListener callback;
    private ArrayList<String> songsList;

    public PickBackgroundMusicListAdapter(Context ctx, ElementListener callback, ArrayList<String> songsList) {
        this.ctx = ctx;
        this.callback = callback;
        this.songsList = songsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_background_music, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String songFullPath = songsList.get(position);
        // Keeps the text between the last path separator and the last dot, so "/music/bg-Song.mp3"
        // gives "bg-Song". The path must have a '.' after that separator, or substring throws.
        String song = songFullPath.substring(songFullPath.lastIndexOf(File.separator)+1, songFullPath.lastIndexOf("."));

        // A name matching the prefix pattern shows only its second '-'-separated part: "a-b-c"
        // shows "b".
        if (song.matches(Global.BACKGROUND_PREFIX_REG_EXP)) {
            viewHolder.name.setText(song.split("-")[1]);
        } else {
            viewHolder.name.setText(song);
        }
        // Only an occurrence after index 0 counts. It overrides the text chosen above, cutting the
        // full name before its last occurrence of the extension.
        int i = song.lastIndexOf(Global.PAGEID_EXTENSION);
        if (i > 0) {
            viewHolder.name.setText(song.substring(0, song.lastIndexOf(Global.PAGEID_EXTENSION)));
        }

        // Both listeners are set again on every bind and capture this row's path, so a recycled
        // row reports its current song, not a previous one.
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToPlay(songFullPath);
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToEdit(songFullPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return songsList != null ? songsList.size() : 0;
    }

    /**
     * Receives the full file path, not the shortened display name.
     */
    public interface ElementListener {
        void onSongPickedToPlay(String filePath);
        void onSongPickedToEdit(String filePath);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.entry_pick_background_music_song_namt_tv) TextView name;
        @Bind(R.id.entry_pick_background_music_play_ib) ImageButton playButton;
        @Bind(R.id.entry_pick_background_music_edit_ib) ImageButton editButton;

        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }
}
