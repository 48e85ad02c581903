/*
 * Binds the download button and song-title views of DownloadSongAdapter.ViewHolder by id, casting
 * each one to its field type. A missing view makes findRequiredView fail with a message naming the
 * field. unbind sets both fields back to null so the holder drops its view references.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.views.TitleTextView;

public class DownloadSongAdapter$ViewHolder$$ViewBinder<T extends DownloadSongAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_download_btn, "field 'downloadButton'");
    target.downloadButton = finder.castView(view, R.id.entry_download_btn, "field 'downloadButton'");
    view = finder.findRequiredView(source, R.id.entry_download_song_name_tv, "field 'songNameTv'");
    target.songNameTv = finder.castView(view, R.id.entry_download_song_name_tv, "field 'songNameTv'");
  }

  @Override public void unbind(T target) {
    target.downloadButton = null;
    target.songNameTv = null;
  }
}
