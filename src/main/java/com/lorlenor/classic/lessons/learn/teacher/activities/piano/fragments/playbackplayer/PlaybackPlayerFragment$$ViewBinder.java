/*
 * Connects the playback-player layout to PlaybackPlayerFragment. It stores the tracks
 * RecyclerView, the cash-balance TextView and the playback toolbar button in the target's fields.
 * It attaches debouncing click listeners that send the menu, pick-song, pick-instrument and
 * background-music buttons to backToMenu, openPickSongFragment, onPickInstrumentButtonClick and
 * onBackgroundMusicBtnClick. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids fails at bind time with a message naming the field or method.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PlaybackPlayerFragment$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playback_player_fragment_tracks_rv, "field 'mTracksList'");
    // castView converts the found view to the field's declared type, here RecyclerView.
    target.mTracksList = finder.castView(view, R.id.playback_player_fragment_tracks_rv, "field 'mTracksList'");
    view = finder.findRequiredView(source, R.id.playback_player_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.playback_player_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    view = finder.findRequiredView(source, R.id.toolbar_playback_btn, "field 'playbackButton'");
    target.playbackButton = finder.castView(view, R.id.toolbar_playback_btn, "field 'playbackButton'");
    // These toolbar buttons only get listeners and are not stored, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_background_music_btn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the three fields set in bind, so the fragment keeps no view after its view is
    // destroyed.
    target.mTracksList = null;
    target.mCashBalanceTV = null;
    target.playbackButton = null;
  }
}
