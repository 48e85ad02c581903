/*
 * Connects the four difficulty buttons of the pick-difficulty layout to the matching click methods
 * of the target dialog. bind looks up each button in source by resource id with findRequiredView,
 * which fails if the id is missing. It then attaches a listener whose doClick calls the target
 * method. unbind has nothing to clear, because no view is stored on the target.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickDifficultyDialogFragment$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.PickDifficultyDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pick_difficulty_dialog_very_easy_btn, "method 'onVeryLowClick'");
    // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
    // fast double tap cannot report a difficulty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVeryLowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_difficulty_dialog_easy_btn, "method 'onLowClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_difficulty_dialog_normal_btn, "method 'onNormalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_difficulty_dialog_pro_btn, "method 'onHighClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
