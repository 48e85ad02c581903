/*
 * Wires PianoActivity's layout into the activity. bind looks up each view by its resource id
 * through the Finder and casts it into the matching field of the target. For clickable views, it
 * also attaches a listener that calls the target's handler method. The plus-one button is looked
 * up as optional and may be left null, while every other lookup is required. unbind clears the
 * same ten fields that bind fills, and the click listeners stay on the views.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PianoActivity$$ViewBinder<T extends PianoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, here the activity. Each description string names the
   * field or method, and it appears in the error the Finder raises when a required view is absent
   * or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional because one of the activity's two layouts has no plus-one button; with null as
    // description the field just stays null when the view is missing.
    view = finder.findOptionalView(source, R.id.plus_one_button, null);
    target.mPlusOneButton = finder.castView(view, R.id.plus_one_button, "field 'mPlusOneButton'");
    view = finder.findRequiredView(source, R.id.piano_activity_admob_rl, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.piano_activity_admob_rl, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.piano_activity_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.piano_activity_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.piano_activity_size_seekbar, "field 'mSizeSeekBar'");
    target.mSizeSeekBar = finder.castView(view, R.id.piano_activity_size_seekbar, "field 'mSizeSeekBar'");
    view = finder.findRequiredView(source, R.id.piano_activity_position_seekbar, "field 'mPositionSeekBar'");
    target.mPositionSeekBar = finder.castView(view, R.id.piano_activity_position_seekbar, "field 'mPositionSeekBar'");
    view = finder.findRequiredView(source, R.id.toolbar_background_music_btn, "field 'backgroundMusic' and method 'onBackgroundMusicBtnClick'");
    target.backgroundMusic = finder.castView(view, R.id.toolbar_background_music_btn, "field 'backgroundMusic'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap calls onBackgroundMusicBtnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackgroundMusicBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_pause_record_btn, "field 'mPauseRecordingBtn' and method 'pauseRecording'");
    target.mPauseRecordingBtn = finder.castView(view, R.id.toolbar_pause_record_btn, "field 'mPauseRecordingBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.pauseRecording();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_toogle_record_btn, "field 'mToggleRecordingBtn' and method 'toggleRecording'");
    target.mToggleRecordingBtn = finder.castView(view, R.id.toolbar_toogle_record_btn, "field 'mToggleRecordingBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggleRecording();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "field 'mMenuBtn'");
    target.mMenuBtn = finder.castView(view, R.id.toolbar_menu_btn, "field 'mMenuBtn'");
    view = finder.findRequiredView(source, R.id.piano_activity_rating_promo_tv, "field 'promoTv' and method 'openRate'");
    target.promoTv = finder.castView(view, R.id.piano_activity_rating_promo_tv, "field 'promoTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openRate();
        }
      });
    // From here on the views only get click handlers and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openPickSongFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPickInstrumentButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openPlaybackFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.piano_activity_credits_ib, "method 'onCreditsBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCreditsBtnClick();
        }
      });
  }

  /**
   * Nulls exactly the fields set in bind; the views keep their listeners, and those anonymous
   * listeners still hold the target.
   */
  @Override public void unbind(T target) {
    target.mPlusOneButton = null;
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mSizeSeekBar = null;
    target.mPositionSeekBar = null;
    target.backgroundMusic = null;
    target.mPauseRecordingBtn = null;
    target.mToggleRecordingBtn = null;
    target.mMenuBtn = null;
    target.promoTv = null;
  }
}
