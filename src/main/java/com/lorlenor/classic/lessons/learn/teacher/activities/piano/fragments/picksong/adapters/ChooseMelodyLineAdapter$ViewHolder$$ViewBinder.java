/*
 * Binds ChooseMelodyLineAdapter.ViewHolder.name to the button with id
 * entry_edit_background_music_btn; findRequiredView fails with a message naming the field when
 * that view is absent, and unbind clears the reference.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class ChooseMelodyLineAdapter$ViewHolder$$ViewBinder<T extends ChooseMelodyLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_edit_background_music_btn, "field 'name'");
    target.name = finder.castView(view, R.id.entry_edit_background_music_btn, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
