/*
 * Looks up the three views of a background-music row by id and stores them in the ViewHolder's
 * name, playButton and editButton fields; unbind clears the same fields. findRequiredView fails
 * when an id is absent from the row layout, and the quoted text names the affected field.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickBackgroundMusicListAdapter$ViewHolder$$ViewBinder<T extends PickBackgroundMusicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_pick_background_music_song_namt_tv, "field 'name'");
    // castView converts the found View to the field's declared type, here a TextView.
    target.name = finder.castView(view, R.id.entry_pick_background_music_song_namt_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.entry_pick_background_music_play_ib, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.entry_pick_background_music_play_ib, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_background_music_edit_ib, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.entry_pick_background_music_edit_ib, "field 'editButton'");
  }

  /**
   * Dropping the references lets the holder stop pointing at views it no longer owns.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.playButton = null;
    target.editButton = null;
  }
}
