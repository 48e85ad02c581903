/*
 * Attaches ChooseMelodyLineDialogFragment's track list, question text and done button from its
 * inflated layout to the fragment's fields, and sends done-button taps to doneButton. bind runs
 * when the fragment binds its view and unbind when it lets it go; findRequiredView fails on a
 * missing id, so the layout must hold all three views.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class ChooseMelodyLineDialogFragment$$ViewBinder<T extends ChooseMelodyLineDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_background_music_dialog_tracks_rv, "field 'mRV'");
    target.mRV = finder.castView(view, R.id.edit_background_music_dialog_tracks_rv, "field 'mRV'");
    view = finder.findRequiredView(source, R.id.edit_background_music_dialog_info_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.edit_background_music_dialog_info_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.edit_background_music_dialog_done_btn, "field 'doneBtnLl' and method 'doneButton'");
    target.doneBtnLl = finder.castView(view, R.id.edit_background_music_dialog_done_btn, "field 'doneBtnLl'");
    // The debouncing listener ignores further taps until the next main-thread pass, so a quick
    // double tap calls doneButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doneButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRV = null;
    target.questionTv = null;
    target.doneBtnLl = null;
  }
}
