/*
 * Wires the pick-song screen's layout to its fragment. bind looks up each view by resource id
 * inside the given source and casts it into the matching field of the target fragment. For
 * clickable views it also attaches a listener that forwards the click to a fragment method. Fields
 * are filled in bind before the fragment uses them, and unbind later nulls the same fields so the
 * fragment keeps no view references once its view is gone. A lookup or cast failure surfaces
 * during bind rather than at first use.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

/**
 * T is bounded by the fragment class and its fields are written directly, so each bound field must
 * stay accessible from this package. Renaming or removing one in the fragment breaks this class at
 * compile time.
 */
public class PickSongFragment$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment calls this through ButterKnife.bind with its freshly inflated root view as
   * source. The local view variable is reused for each id. Each view is found, then stored, then
   * given its listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from the
    // layout, so a layout missing any of these ids stops binding at that point. castView likewise
    // reports the description when the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.pick_song_fragment_rv, "field 'mSongsList'");
    target.mSongsList = finder.castView(view, R.id.pick_song_fragment_rv, "field 'mSongsList'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.pick_song_fragment_cash_ballance_tv, "field 'mCashBalanceTV'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_very_easy_label_ib, "field 'veryEasyLabel' and method 'onVeryEasyBtnClick'");
    target.veryEasyLabel = finder.castView(view, R.id.pick_song_fragment_very_easy_label_ib, "field 'veryEasyLabel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap reaches onVeryEasyBtnClick once. The fragment still
    // ignores the tap while its tutorial is showing.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVeryEasyBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_easy_label_ib, "field 'easyLabel' and method 'onEasyBtnClick'");
    target.easyLabel = finder.castView(view, R.id.pick_song_fragment_easy_label_ib, "field 'easyLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEasyBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_normal_label_ib, "field 'normalLabel' and method 'onNormalBtnClick'");
    target.normalLabel = finder.castView(view, R.id.pick_song_fragment_normal_label_ib, "field 'normalLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNormalBtnClick();
        }
      });
    // The pro label's clicks go to onHardBtnClick, which loads the hard song assets.
    view = finder.findRequiredView(source, R.id.pick_song_fragment_pro_label_ib, "field 'proLabel' and method 'onHardBtnClick'");
    target.proLabel = finder.castView(view, R.id.pick_song_fragment_pro_label_ib, "field 'proLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHardBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_downloads_label_ib, "field 'downloadsLabel' and method 'onDownloadsClick'");
    target.downloadsLabel = finder.castView(view, R.id.pick_song_fragment_downloads_label_ib, "field 'downloadsLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDownloadsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_records_label_ib, "field 'mySongsLabel' and method 'onRecordsClick'");
    target.mySongsLabel = finder.castView(view, R.id.pick_song_fragment_records_label_ib, "field 'mySongsLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_favourites_label_ib, "field 'favouritesLabel' and method 'onFavoritesClick'");
    target.favouritesLabel = finder.castView(view, R.id.pick_song_fragment_favourites_label_ib, "field 'favouritesLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavoritesClick();
        }
      });
    // From here through the tutorial hint buttons, most views are only stored. Close and next are
    // the exceptions; the other hint buttons get no listener, and the fragment only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.pick_song_fragment_background_colorer_iv, "field 'cornerColorer'");
    target.cornerColorer = finder.castView(view, R.id.pick_song_fragment_background_colorer_iv, "field 'cornerColorer'");
    view = finder.findRequiredView(source, R.id.toolbar_pick_song_btn, "field 'pickSongBtn'");
    target.pickSongBtn = finder.castView(view, R.id.toolbar_pick_song_btn, "field 'pickSongBtn'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_nav_ll, "field 'navTutorialLl'");
    target.navTutorialLl = finder.castView(view, R.id.pick_song_fragment_tutorial_nav_ll, "field 'navTutorialLl'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_close_ib, "field 'closeTutorialIb' and method 'onClickCloseTutorial'");
    target.closeTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_close_ib, "field 'closeTutorialIb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCloseTutorial();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_next_ib, "field 'nextTutorialIb' and method 'onClickNextTutorial'");
    target.nextTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_next_ib, "field 'nextTutorialIb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNextTutorial();
        }
      });
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_report_ib, "field 'reportTutorialIb'");
    target.reportTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_report_ib, "field 'reportTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_addfav_ib, "field 'addFavTutorialIb'");
    target.addFavTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_addfav_ib, "field 'addFavTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_downloads_ib, "field 'downloadTutorialIb'");
    target.downloadTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_downloads_ib, "field 'downloadTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_levels_ib, "field 'levelsTutorialIb'");
    target.levelsTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_levels_ib, "field 'levelsTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_favlist_ib, "field 'favListTutorialIb'");
    target.favListTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_favlist_ib, "field 'favListTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_rec_ib, "field 'recListTutorialIb'");
    target.recListTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_rec_ib, "field 'recListTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_modes_ib, "field 'modesTutorialIb'");
    target.modesTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_modes_ib, "field 'modesTutorialIb'");
    view = finder.findRequiredView(source, R.id.pick_song_fragment_tutorial_search_ib, "field 'searchTutorialIb'");
    target.searchTutorialIb = finder.castView(view, R.id.pick_song_fragment_tutorial_search_ib, "field 'searchTutorialIb'");
    // The four toolbar buttons from here on are looked up only to attach click handlers. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backToMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPickInstrumentButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openPlaybackFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_background_music_btn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackgroundMusicBtnClick();
        }
      });
  }

  /**
   * Nulls exactly the fields assigned in bind; the listeners attached in bind are not removed
   * here. The fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mSongsList = null;
    target.mCashBalanceTV = null;
    target.veryEasyLabel = null;
    target.easyLabel = null;
    target.normalLabel = null;
    target.proLabel = null;
    target.downloadsLabel = null;
    target.mySongsLabel = null;
    target.favouritesLabel = null;
    target.cornerColorer = null;
    target.pickSongBtn = null;
    target.navTutorialLl = null;
    target.closeTutorialIb = null;
    target.nextTutorialIb = null;
    target.reportTutorialIb = null;
    target.addFavTutorialIb = null;
    target.downloadTutorialIb = null;
    target.levelsTutorialIb = null;
    target.favListTutorialIb = null;
    target.recListTutorialIb = null;
    target.modesTutorialIb = null;
    target.searchTutorialIb = null;
  }
}
