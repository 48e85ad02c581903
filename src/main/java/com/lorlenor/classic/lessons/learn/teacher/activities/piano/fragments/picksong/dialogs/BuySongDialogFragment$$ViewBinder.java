/*
 * Wires the buy dialog's price and question text views to its fields and its yes and no buttons to
 * onYesClick and onNoClick. The clicks go through DebouncingOnClickListener, which drops further
 * clicks arriving in quick succession. unbind clears only the two text view fields.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class BuySongDialogFragment$$ViewBinder<T extends BuySongDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.buy_dialog_question_tv, "field 'mQuestionTv'");
    target.mQuestionTv = finder.castView(view, R.id.buy_dialog_question_tv, "field 'mQuestionTv'");
    // The button views are looked up only to attach listeners and are not stored in any field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.buy_dialog_yes_btn, "method 'onYesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onYesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_dialog_no_btn, "method 'onNoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNoClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPriceTV = null;
    target.mQuestionTv = null;
  }
}
