/*
 * Attaches CloseTutorialDialogFragment's question text, yes and no buttons and checkbox from its
 * layout to the fragment's fields, and sends yes taps to onYes and no taps to onNo.
 * findRequiredView fails on a missing id, so the layout must hold all four views.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class CloseTutorialDialogFragment$$ViewBinder<T extends CloseTutorialDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_tutorial_dialog_question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.close_tutorial_dialog_question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.close_tutorial_dialog_yes_btn, "field 'yesBtn' and method 'onYes'");
    target.yesBtn = finder.castView(view, R.id.close_tutorial_dialog_yes_btn, "field 'yesBtn'");
    // Each button gets its own debouncing listener, so a rapid double tap runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYes();
      }
    });
    view = finder.findRequiredView(source, R.id.close_tutorial_dialog_no_btn, "field 'noBtn' and method 'onNo'");
    target.noBtn = finder.castView(view, R.id.close_tutorial_dialog_no_btn, "field 'noBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNo();
      }
    });
    // The checkbox has no handler; onYes reads its state when tapped.
    view = finder.findRequiredView(source, R.id.close_tutorial_dialog_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.close_tutorial_dialog_checkbox, "field 'checkBox'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.questionTv = null;
    target.yesBtn = null;
    target.noBtn = null;
    target.checkBox = null;
  }
}
