/*
 * Connects the play-completed dialog to its inflated view. bind finds the info text and two
 * buttons by id, stores them in the target's fields and routes each button's clicks to the
 * matching handler. unbind clears the fields, and the dialog calls it from onDestroyView.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PlayCompletedDialog$$ViewBinder<T extends PlayCompletedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completed_dialog_info_tv, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.completed_dialog_info_tv, "field 'mInfo'");
    // The view with the back-button id is bound as the restart button, so tapping it calls
    // onRestartButtonClick.
    view = finder.findRequiredView(source, R.id.completed_dialog_back_btn, "field 'restartButton' and method 'onRestartButtonClick'");
    target.restartButton = finder.castView(view, R.id.completed_dialog_back_btn, "field 'restartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRestartButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.completed_dialog_ok_btn, "field 'doneButton' and method 'onDoneButtonClick'");
    target.doneButton = finder.castView(view, R.id.completed_dialog_ok_btn, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInfo = null;
    target.restartButton = null;
    target.doneButton = null;
  }
}
