/*
 * Binds the button of one track row into the holder's name field, throwing if the row layout lacks
 * that id. unbind nulls the field.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class EditBackgroundMusicListAdapter$ViewHolder$$ViewBinder<T extends EditBackgroundMusicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_edit_background_music_btn, "field 'name'");
    target.name = finder.castView(view, R.id.entry_edit_background_music_btn, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
