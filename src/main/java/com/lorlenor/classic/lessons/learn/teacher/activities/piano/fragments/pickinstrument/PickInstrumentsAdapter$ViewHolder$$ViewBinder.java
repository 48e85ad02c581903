/*
 * Binds a PickInstrumentsAdapter row holder to its row layout. bind finds four required views by
 * id and casts each to its field's type, failing with the field's name if one is missing. unbind
 * nulls all four fields.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickInstrumentsAdapter$ViewHolder$$ViewBinder<T extends PickInstrumentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.mSqrBtn = finder.castView(view = finder.findRequiredView(source, R.id.entry_pick_instrument_btn, "field 'mSqrBtn'"), R.id.entry_pick_instrument_btn, "field 'mSqrBtn'");
    target.mSqrBlockade = finder.castView(view = finder.findRequiredView(source, R.id.entry_pick_instrument_blockade_rl, "field 'mSqrBlockade'"), R.id.entry_pick_instrument_blockade_rl, "field 'mSqrBlockade'");
    target.mInstrumentName = finder.castView(view = finder.findRequiredView(source, R.id.entry_pick_instrument_name_tv, "field 'mInstrumentName'"), R.id.entry_pick_instrument_name_tv, "field 'mInstrumentName'");
    target.mCheck = finder.castView(view = finder.findRequiredView(source, R.id.entry_pick_instrument_check_rl, "field 'mCheck'"), R.id.entry_pick_instrument_check_rl, "field 'mCheck'");
  }

  /**
   * Every field set in bind is cleared here, so a holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSqrBtn = null;
    target.mSqrBlockade = null;
    target.mInstrumentName = null;
    target.mCheck = null;
  }
}
