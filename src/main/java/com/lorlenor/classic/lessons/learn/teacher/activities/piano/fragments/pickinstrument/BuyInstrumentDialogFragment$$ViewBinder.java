/*
 * Looks up the price text and the yes and no buttons of the buy dialog and stores them in the
 * fragment's fields. It also sets click handlers that call onYesClick and onNoClick.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.views.InfoTextView;

public class BuyInstrumentDialogFragment$$ViewBinder<T extends BuyInstrumentDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.buy_dialog_price_tv, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.buy_dialog_yes_btn, "field 'mYesButton' and method 'onYesClick'");
    target.mYesButton = finder.castView(view, R.id.buy_dialog_yes_btn, "field 'mYesButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Going through ButterKnife's debouncing listener keeps a quick double tap from running the
      // purchase handler twice.
      @Override public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_dialog_no_btn, "field 'mNoButton' and method 'onNoClick'");
    target.mNoButton = finder.castView(view, R.id.buy_dialog_no_btn, "field 'mNoButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Same debounced path for the no button, which calls onNoClick.
      @Override public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPriceTV = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
