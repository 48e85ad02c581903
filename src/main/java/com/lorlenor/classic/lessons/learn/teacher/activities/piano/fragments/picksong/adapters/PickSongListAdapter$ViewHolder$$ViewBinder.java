/*
 * Binds each view in a pick-song row to the matching field of the adapter's ViewHolder, and clears
 * those fields again. bind looks up every id through the ButterKnife finder, which throws when a
 * required view is absent from the row, then casts the view to the field's declared type. unbind
 * sets the same eight fields back to null so the holder stops referencing the views.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickSongListAdapter$ViewHolder$$ViewBinder<T extends PickSongListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the label used in the error message if this id is not found under
    // source.
    view = finder.findRequiredView(source, R.id.entry_pick_song_song_name_tv, "field 'name'");
    // castView takes its target type from the assignment, so name becomes a TextView and the other
    // fields ImageButtons.
    target.name = finder.castView(view, R.id.entry_pick_song_song_name_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_buy_ib, "field 'buyButton'");
    target.buyButton = finder.castView(view, R.id.entry_pick_song_buy_ib, "field 'buyButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_learn_mode_ib, "field 'learnButton'");
    target.learnButton = finder.castView(view, R.id.entry_pick_song_learn_mode_ib, "field 'learnButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_play_mode_ib, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.entry_pick_song_play_mode_ib, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_listen_mode_ib, "field 'listenButton'");
    target.listenButton = finder.castView(view, R.id.entry_pick_song_listen_mode_ib, "field 'listenButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_favourites_iv, "field 'favouritesButton'");
    target.favouritesButton = finder.castView(view, R.id.entry_pick_song_favourites_iv, "field 'favouritesButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_delete_ib, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.entry_pick_song_delete_ib, "field 'deleteButton'");
    view = finder.findRequiredView(source, R.id.entry_pick_song_error_btn, "field 'errorButton'");
    target.errorButton = finder.castView(view, R.id.entry_pick_song_error_btn, "field 'errorButton'");
  }

  /**
   * Only the field references are dropped; the views themselves and any listeners set on them are
   * left untouched.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.buyButton = null;
    target.learnButton = null;
    target.playButton = null;
    target.listenButton = null;
    target.favouritesButton = null;
    target.deleteButton = null;
    target.errorButton = null;
  }
}
