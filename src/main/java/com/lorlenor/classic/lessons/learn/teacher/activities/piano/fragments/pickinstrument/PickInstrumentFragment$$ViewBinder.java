/*
 * Binds a PickInstrumentFragment to its inflated layout. bind looks up three required views and
 * stores them in the fragment's fields, then puts debounced click listeners on four toolbar
 * buttons that call the fragment's navigation methods. unbind nulls only those three fields, so
 * the click listeners stay on the views.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickInstrumentFragment$$ViewBinder<T extends PickInstrumentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is missing from source, and
    // castView converts the view to the field's declared type, so a layout with a different widget
    // type fails here.
    target.mCashBalanceTV = finder.castView(view = finder.findRequiredView(source, R.id.pick_instrument_fragment_cash_ballance_tv, "field 'mCashBalanceTV'"), R.id.pick_instrument_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    target.mInstrumentsRV = finder.castView(view = finder.findRequiredView(source, R.id.pick_instrument_fragment_rv, "field 'mInstrumentsRV'"), R.id.pick_instrument_fragment_rv, "field 'mInstrumentsRV'");
    target.pickInstrumentButton = finder.castView(view = finder.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "field 'pickInstrumentButton'"), R.id.toolbar_pick_instrument_btn, "field 'pickInstrumentButton'");
    // The same local view variable is reused for each toolbar button. Each button only gets a
    // listener and is not stored on the fragment.
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap triggers
    // backToMenu only once.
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
   * Only the stored fields are cleared. This must run when the fragment's view is destroyed so the
   * fragment keeps no views that are gone.
   */
  @Override public void unbind(T target) {
    target.mCashBalanceTV = null;
    target.mInstrumentsRV = null;
    target.pickInstrumentButton = null;
  }
}
