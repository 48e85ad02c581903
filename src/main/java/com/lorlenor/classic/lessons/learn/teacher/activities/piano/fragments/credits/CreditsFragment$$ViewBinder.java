/*
 * Binds a CreditsFragment to its layout through ButterKnife. bind stores the credits RecyclerView
 * in the fragment and gives five toolbar buttons debounced click listeners, each forwarding to one
 * fragment method; unbind clears only the RecyclerView reference. Every lookup uses
 * findRequiredView, so a layout missing any of these six ids fails at bind time rather than on
 * first use.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.credits;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class CreditsFragment$$ViewBinder<T extends CreditsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.credits_fragment_credits_rv, "field 'mCreditsList'");
    target.mCreditsList = finder.castView(view, R.id.credits_fragment_credits_rv, "field 'mCreditsList'");
    // The view local is reused for each button, and only the listener objects keep a reference to
    // the target.
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPlaybackFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_background_music_btn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
  }

  /**
   * The click listeners stay on the button views; only the field reference is dropped here.
   */
  @Override public void unbind(T target) {
    target.mCreditsList = null;
  }
}
