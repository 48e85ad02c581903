/*
 * Attaches DeleteSongDialogFragment's two text views from the buy-dialog layout to its fields, and
 * sends the yes and no buttons to onYesClick and onNoClick. The buttons are looked up only to set
 * listeners, so the fragment holds no button fields.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class DeleteSongDialogFragment$$ViewBinder<T extends DeleteSongDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_dialog_question_tv, "field 'mQuestionTV'");
    target.mQuestionTV = finder.castView(view, R.id.buy_dialog_question_tv, "field 'mQuestionTV'");
    view = finder.findRequiredView(source, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    // The lookup text names only the method, since this view is not stored; a missing id still
    // fails here.
    view = finder.findRequiredView(source, R.id.buy_dialog_yes_btn, "method 'onYesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_dialog_no_btn, "method 'onNoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  /**
   * Only the two text fields exist to clear.
   */
  @Override public void unbind(T target) {
    target.mQuestionTV = null;
    target.mPriceTV = null;
  }
}
