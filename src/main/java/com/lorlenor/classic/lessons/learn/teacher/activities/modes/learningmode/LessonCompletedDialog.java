/*
 * Shows a frameless dialog when a lesson is finished, stating the cash reward with an icon, and
 * passes the player's choice back to the host activity. The host must implement Listener, which
 * onAttach checks by casting and fails otherwise. The restart button dismisses the dialog and asks
 * the host to restart; the ok button asks the host to open play mode. A back press inside the
 * dialog goes to the host's own back handling.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

public class LessonCompletedDialog extends DialogFragment {

    // UI
    @Bind(R.id.completed_dialog_info_tv)
    TextView mInfo;

    // Others
    private Context ctx;
    private Listener callback;

    public interface Listener {
        void onLessonRestartAfterFinished();
        void onPlayModeAfterFinished();
    }

    public static LessonCompletedDialog newInstance() {

        LessonCompletedDialog dialog = new LessonCompletedDialog();

        dialog.setStyle(STYLE_NO_FRAME, 0);

        return dialog;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        try {
            callback = (Listener) ctx;
        } catch (ClassCastException e) {
            // The message starts with the host's toString, so it names the activity that lacks the
            // interface.
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's back press is passed to the activity's onBackPressed, so back from the
        // dialog leaves the lesson screen unless the activity ignores it.
        return new Dialog (getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fillTV uses this; onCreate runs before onCreateView, so it is set by then.
        this.ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);

        ButterKnife.bind(this, view);

        // Requested here because the dialog's content is set only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        fillTV();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears mInfo once the view is gone.
        ButterKnife.unbind(this);
    }

    private void fillTV() {
        // The icon is sized to one text line so it sits in the line like a character.
        Drawable d = ctx.getResources().getDrawable(R.drawable.cash_note);
        d.setBounds(0, 0, mInfo.getLineHeight(), mInfo.getLineHeight());

        SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(ctx.getString(R.string.lesson_mode_info));
        sb.append(" ");
        sb.append(String.valueOf(Global.CASH_FOR_LESSON));
        sb.append("  ");
        // Example: a 10-character text and a 2-digit amount make the builder 15 long, so the span
        // covers index 13, the first of the two trailing spaces. The last space leaves a gap after
        // the icon.
        sb.setSpan(
                new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE),
                sb.length()-2,
                sb.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mInfo.setText(sb);
    }

    @OnClick(R.id.completed_dialog_back_btn)
    public void onRestartLessonButtonClick() {
        // The dialog is dismissed before the host reloads the song.
        dismiss();

        callback.onLessonRestartAfterFinished();
    }

    @OnClick(R.id.completed_dialog_ok_btn)
    public void onPlayModeButtonClick() {
        // The dialog stays shown here; the host starts play mode and finishes the activity.
        callback.onPlayModeAfterFinished();
    }
}
