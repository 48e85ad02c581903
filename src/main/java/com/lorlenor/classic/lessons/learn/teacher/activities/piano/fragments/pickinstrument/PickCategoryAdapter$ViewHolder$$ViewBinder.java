/*
 * Looks up a category row's nested instrument list and its name label by id and assigns them to
 * the ViewHolder. unbind clears both fields. A missing id makes findRequiredView fail, with a
 * message naming the field.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class PickCategoryAdapter$ViewHolder$$ViewBinder<T extends PickCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_pick_category_instruments_rv, "field 'categoryRv'");
    // castView casts the found view to RecyclerView, the field's declared type.
    target.categoryRv = finder.castView(view, R.id.entry_pick_category_instruments_rv, "field 'categoryRv'");
    view = finder.findRequiredView(source, R.id.entry_pick_category_name_tv, "field 'categoryNameTv'");
    target.categoryNameTv = finder.castView(view, R.id.entry_pick_category_name_tv, "field 'categoryNameTv'");
  }

  /**
   * Clears both references the bind call set.
   */
  @Override public void unbind(T target) {
    target.categoryRv = null;
    target.categoryNameTv = null;
  }
}
