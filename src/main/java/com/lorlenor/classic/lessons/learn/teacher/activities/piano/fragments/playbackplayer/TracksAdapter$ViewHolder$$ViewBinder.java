/*
 * Connects a TracksAdapter row's views to its ViewHolder. bind looks up the song-name label, the
 * play button and the delete button by id and assigns each to its field, and unbind sets the same
 * three fields back to null.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class TracksAdapter$ViewHolder$$ViewBinder<T extends TracksAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the row layout lacks the id, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.entry_playback_player_song_name_tv, "field 'name'");
    target.name = finder.castView(view, R.id.entry_playback_player_song_name_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.entry_playback_player_play_btn, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.entry_playback_player_play_btn, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.entry_playback_player_delete_btn, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.entry_playback_player_delete_btn, "field 'deleteButton'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.playButton = null;
    target.deleteButton = null;
  }
}
