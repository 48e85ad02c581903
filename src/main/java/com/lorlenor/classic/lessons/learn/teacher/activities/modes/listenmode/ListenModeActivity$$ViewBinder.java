/*
 * Connects the listen-mode activity to its layout. bind looks up five views by id in source, casts
 * each one to the type of the matching field on the target and stores it there, and makes the
 * start button call onStartButtonClick. unbind later clears those fields. bind must run after the
 * layout holding these ids is set, as in onCreate after setContentView.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class ListenModeActivity$$ViewBinder<T extends ListenModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listen_mode_activity_admob_rl, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.listen_mode_activity_admob_rl, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.listen_mode_activity_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.listen_mode_activity_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.listen_mode_activity_keys_dispenser, "field 'mKeysDispenser'");
    target.mKeysDispenser = finder.castView(view, R.id.listen_mode_activity_keys_dispenser, "field 'mKeysDispenser'");
    view = finder.findRequiredView(source, R.id.listen_mode_activity_start_rl, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.listen_mode_activity_start_rl, "field 'mButtonLayout'");
    // The description names both the field and the handler, so an error about a missing start
    // button reports both.
    view = finder.findRequiredView(source, R.id.listen_mode_activity_start_btn, "field 'mStartButton' and method 'onStartButtonClick'");
    target.mStartButton = finder.castView(view, R.id.listen_mode_activity_start_btn, "field 'mStartButton'");
    // The debouncing listener filters rapid repeat taps before they reach onStartButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mKeysDispenser = null;
    target.mButtonLayout = null;
    target.mStartButton = null;
  }
}
