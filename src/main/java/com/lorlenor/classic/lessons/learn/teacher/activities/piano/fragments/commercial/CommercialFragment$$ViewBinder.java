/*
 * Connects a CommercialFragment to its layout through ButterKnife. bind looks up the notes
 * TextView and the open-ad button by id, stores the TextView in the fragment and sends button
 * clicks to onOpenAdBtnClick. unbind clears the stored TextView reference.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.commercial;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class CommercialFragment$$ViewBinder<T extends CommercialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commercial_fragment_notes_value_tv, "field 'mNotesValueTV'");
    target.mNotesValueTV = finder.castView(view, R.id.commercial_fragment_notes_value_tv, "field 'mNotesValueTV'");
    view = finder.findRequiredView(source, R.id.commercial_fragment_open_ad_btn, "method 'onOpenAdBtnClick'");
    // A DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // onOpenAdBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenAdBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNotesValueTV = null;
  }
}
