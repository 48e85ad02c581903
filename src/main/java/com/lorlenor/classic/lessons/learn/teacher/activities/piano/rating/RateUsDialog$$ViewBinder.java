/*
 * Wires the RateUsDialog layout to the dialog. bind stores the thank-you text view in mInfo and
 * hooks the rate, later and never buttons to their handler methods, and unbind clears mInfo.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.rating;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class RateUsDialog$$ViewBinder<T extends RateUsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_us_dialog_thank_you, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.rate_us_dialog_thank_you, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.rate_us_dialog_rate_button, "method 'onRateUsButtonClicked'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // moved past the current one, which keeps a fast double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRateUsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_us_dialog_later_button, "method 'onLaterButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLaterButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_us_dialog_never_button, "method 'onNeverButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNeverButtonClicked();
      }
    });
  }

  /**
   * Only mInfo is cleared, because the button listeners are not held in fields of the target.
   */
  @Override public void unbind(T target) {
    target.mInfo = null;
  }
}
