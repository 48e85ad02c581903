/*
 * Binds LessonCompletedDialog's info text view and attaches click handlers to its two buttons.
 * bind looks each view up by id in the inflated layout. The back button calls
 * onRestartLessonButtonClick and the ok button calls onPlayModeButtonClick, both through a
 * debouncing listener. unbind clears only mInfo, the one stored field.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class LessonCompletedDialog$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LessonCompletedDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completed_dialog_info_tv, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.completed_dialog_info_tv, "field 'mInfo'");
    // The buttons are looked up only to attach listeners and are not stored on the dialog.
    view = finder.findRequiredView(source, R.id.completed_dialog_back_btn, "method 'onRestartLessonButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRestartLessonButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.completed_dialog_ok_btn, "method 'onPlayModeButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPlayModeButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInfo = null;
  }
}
