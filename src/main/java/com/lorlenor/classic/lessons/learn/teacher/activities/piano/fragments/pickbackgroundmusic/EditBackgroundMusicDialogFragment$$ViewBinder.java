/*
 * Wires the edit-tracks dialog's views. bind finds the track list and stores it in mRV, then
 * routes done-button clicks to onDoneButtonClick. unbind clears mRV.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class EditBackgroundMusicDialogFragment$$ViewBinder<T extends EditBackgroundMusicDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and puts the quoted description in its
    // message, so a layout without these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.edit_background_music_dialog_tracks_rv, "field 'mRV'");
    target.mRV = finder.castView(view, R.id.edit_background_music_dialog_tracks_rv, "field 'mRV'");
    view = finder.findRequiredView(source, R.id.edit_background_music_dialog_done_btn, "method 'onDoneButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRV = null;
  }
}
