/*
 * Lists MIDI note files in a RecyclerView, one row per File, and shows each name without the notes
 * extension. Row views come from the entry_playback_player layout, and the ViewHolder constructor
 * binds them to the holder's fields with ButterKnife. Play and delete taps pass the row's File to
 * the ElementListener given to the constructor, and the adapter itself neither plays nor deletes
 * anything. The files list is the caller's own list, stored by reference and not copied, so the
 * caller and the adapter share it.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer;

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

public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder>{

    ArrayList<File> files;
    Context ctx;
    ElementListener callback;
    Boolean reset = false;

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow positions rather than files.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.entry_playback_player, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        String name = files.get(position).getName();
        // String.replace removes every occurrence of the extension, not only a trailing one. This
        // stripped name is also what the delete callback receives.
        final String song = name.replace(Global.MIDI_NOTES_EXTENSION, "");
        viewHolder.name.setText(song);
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayImages();
                // The file is looked up at tap time, using the position this row was bound with.
                // The row's own play button is passed along so the listener can change it.
                callback.onSongPickedToPlay(files.get(position), viewHolder.playButton);
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToDelete(files.get(position), song);
            }
        });
    }

    private void resetPlayImages() {
        reset = true;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public TracksAdapter(Context ctx, ArrayList<File> files, ElementListener listener) {
        this.ctx = ctx;
        this.files = files;
        callback = listener;
    }

    public interface ElementListener {
        void onSongPickedToPlay(File file, ImageButton button);
        void onSongPickedToDelete(File file, String name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.entry_playback_player_song_name_tv)
        TextView name;
        @Bind(R.id.entry_playback_player_play_btn)
        ImageButton playButton;
        @Bind(R.id.entry_playback_player_delete_btn)
        ImageButton deleteButton;

        public ViewHolder(View rowView){
            super(rowView);
            ButterKnife.bind(this, rowView);
        }

    }

}
