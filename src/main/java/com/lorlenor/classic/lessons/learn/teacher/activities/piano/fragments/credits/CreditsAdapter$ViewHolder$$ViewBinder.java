/*
 * Binds a credits row holder to its views through ButterKnife. bind finds the title and content
 * TextViews by id, stops with an error if either is missing, and stores both in the holder; unbind
 * sets both back to null.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class CreditsAdapter$ViewHolder$$ViewBinder<T extends CreditsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_credits_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.entry_credits_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.entry_credits_content_tv, "field 'content'");
    target.content = finder.castView(view, R.id.entry_credits_content_tv, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
