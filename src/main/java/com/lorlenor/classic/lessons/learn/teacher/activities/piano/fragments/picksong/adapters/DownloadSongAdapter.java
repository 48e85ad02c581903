/*
 * Shows a list of ExternalSong entries, each as a title with a download button. The adapter only
 * displays entries and forwards clicks: pressing a row's button hands that song's page id and
 * title to the DownloadListener, which decides what happens next. A null song list is shown as
 * empty.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.service.model.ExternalSong;
import com.lorlenor.classic.lessons.learn.teacher.views.TitleTextView;

import java.util.ArrayList;

public class DownloadSongAdapter extends RecyclerView.Adapter<DownloadSongAdapter.ViewHolder> {

    private Context ctx;
    private ArrayList<ExternalSong> songsList;
    private DownloadListener callback;

    /**
     * Receives the page id and title of the song whose button was pressed.
     */
    public interface DownloadListener {
        void onDownloadClicked(int pageId, String title);
    }

    public DownloadSongAdapter(Context ctx, ArrayList<ExternalSong> songs, DownloadListener callback) {
        this.ctx = ctx;
        this.songsList = songs;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_download_song, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener is attached on every bind, replacing the one left from the recycled
        // holder's previous row, so a click refers to the position last bound.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalSong tmp = DownloadSongAdapter.this.songsList.get(position);
                DownloadSongAdapter.this.callback.onDownloadClicked(tmp.getPageId(), tmp.getTitle());
            }
        });
        // The title shown is the same one later passed to the listener on click.
        holder.songNameTv.setText(this.songsList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return this.songsList != null ? this.songsList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.entry_download_btn)
        ImageButton downloadButton;

        @Bind(R.id.entry_download_song_name_tv)
        TitleTextView songNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
