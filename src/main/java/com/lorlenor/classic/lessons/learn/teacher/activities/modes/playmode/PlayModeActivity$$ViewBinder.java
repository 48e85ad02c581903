/*
 * Looks up each view the play-mode screen needs in the given source by id, stores it in the
 * matching field of the activity, and sends start-button clicks to its handler; unbind later
 * clears the same five fields.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PlayModeActivity$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as required, so a missing id fails here with the quoted field name in the
   * message instead of leaving a null field for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_mode_activity_admob_rl, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.play_mode_activity_admob_rl, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.play_mode_activity_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.play_mode_activity_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.play_mode_activity_keys_dispenser, "field 'mKeysDispenser'");
    target.mKeysDispenser = finder.castView(view, R.id.play_mode_activity_keys_dispenser, "field 'mKeysDispenser'");
    view = finder.findRequiredView(source, R.id.play_mode_activity_start_rl, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.play_mode_activity_start_rl, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.play_mode_activity_start_btn, "field 'mStartButton' and method 'onStartButtonClick'");
    target.mStartButton = finder.castView(view, R.id.play_mode_activity_start_btn, "field 'mStartButton'");
    // Clicks go through a debouncing listener, so a second click posted before the first is
    // handled is dropped rather than starting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mKeysDispenser = null;
    target.mButtonLayout = null;
    target.mStartButton = null;
  }
}
