/*
 * Connects the background-music screen's views. bind stores the balance text, the songs list and
 * the background-music button in their fields. It then sets click listeners on four toolbar
 * buttons that call backToMenu, openPickSongFragment, onPickInstrumentButtonClick and
 * openPlaybackFragment. unbind clears the three fields.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickBackgroundMusicFragment$$ViewBinder<T extends PickBackgroundMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing and names the field or method in the message, so the
    // layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.pick_background_music_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.pick_background_music_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    view = finder.findRequiredView(source, R.id.pick_background_music_fragment_list_rv, "field 'mSongsList'");
    target.mSongsList = finder.castView(view, R.id.pick_background_music_fragment_list_rv, "field 'mSongsList'");
    view = finder.findRequiredView(source, R.id.toolbar_background_music_btn, "field 'pickBackgroundMusicBtn'");
    target.pickBackgroundMusicBtn = finder.castView(view, R.id.toolbar_background_music_btn, "field 'pickBackgroundMusicBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    // DebouncingOnClickListener drops repeat clicks that arrive right after one has fired, so a
    // quick double tap calls the handler once.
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
  }

  /**
   * Only the fields are cleared; the click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.mCashBalanceTV = null;
    target.mSongsList = null;
    target.pickBackgroundMusicBtn = null;
  }
}
