/*
 * Connects LearningModeActivity's annotated view fields to its layout and wires up its
 * start/refresh button. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the activity. The quoted descriptions name the binding in the error raised when
 * a required view is absent. unbind clears the three fields again.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class LearningModeActivity$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.learning_mode_activity_admob_rl, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.learning_mode_activity_admob_rl, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.learning_mode_activity_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.learning_mode_activity_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.learning_mode_activity_start_refresh_btn, "field 'startRefreshBtn' and method 'onStartRefreshBtnClick'");
    target.startRefreshBtn = finder.castView(view, R.id.learning_mode_activity_start_refresh_btn, "field 'startRefreshBtn'");
    // The debouncing listener forwards taps to onStartRefreshBtnClick, so each accepted tap
    // restarts the lesson loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onStartRefreshBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays on the button; only the references held by the activity are
    // dropped.
    target.mADMOB = null;
    target.mKeyboard = null;
    target.startRefreshBtn = null;
  }
}
