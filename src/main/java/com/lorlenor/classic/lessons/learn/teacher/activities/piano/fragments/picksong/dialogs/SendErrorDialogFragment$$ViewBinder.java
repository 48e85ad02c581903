/*
 * Wires the send-error layout to its dialog. It stores the question TextView and the message
 * EditText in the target's fields. It routes any editor action on the message field to onEnter,
 * and clicks on the yes button to onYesClick through a debouncing listener. unbind nulls both
 * stored fields, so the target holds no views after its view is torn down.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenor.classic.lessons.learn.teacher.R;

public class SendErrorDialogFragment$$ViewBinder<T extends com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.SendErrorDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_dialog_question_tv, "field 'mQuestionTV'");
    target.mQuestionTV = finder.castView(view, R.id.error_dialog_question_tv, "field 'mQuestionTV'");
    view = finder.findRequiredView(source, R.id.error_dialog_message_et, "field 'messageEt' and method 'onEnter'");
    target.messageEt = finder.castView(view, R.id.error_dialog_message_et, "field 'messageEt'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The listener returns onEnter's result, which tells the text view whether the action
          // was consumed.
          return target.onEnter();
        }
      });
    view = finder.findRequiredView(source, R.id.error_dialog_yes_btn, "method 'onYesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mQuestionTV = null;
    target.messageEt = null;
  }
}
