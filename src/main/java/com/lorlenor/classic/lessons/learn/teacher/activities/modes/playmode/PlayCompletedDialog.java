/*
 * Shows the result at the end of play mode: correctness as a whole percentage, then the cash
 * earned followed by a cash icon, with a restart button and a done button. newInstance stores both
 * numbers as arguments. onAttach takes the host activity as the Listener, and onCreate keeps it as
 * the context. onCreateView binds the views, turns the arguments into strings and builds the text.
 * The buttons and the back key hand control to the host.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

public class PlayCompletedDialog extends DialogFragment {


    /**
     * Set in onCreate, which runs before onCreateView, so fillTV can use it for resources and
     * strings.
     */
    private Context ctx;

    public interface Listener {
        void onPlayRestartAfterFinished();

        void onFinishAfterFinished();
    }

    private Listener callback; // parent activity which should implement the above interface

    @Bind(R.id.completed_dialog_info_tv)
    TextView mInfo;

    @Bind(R.id.completed_dialog_back_btn)
    Button restartButton;

    @Bind(R.id.completed_dialog_ok_btn)
    Button doneButton;

    String correctness;
    String cash;

    /**
     * Example: newInstance(0.876, 15) later shows 87% and 15.
     */
    public static PlayCompletedDialog newInstance(double correctness, int cash) {
        PlayCompletedDialog dialog = new PlayCompletedDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0); // no frame
        Bundle b = new Bundle();
        b.putDouble("correctness", correctness);
        b.putInt("cash_for_play", cash);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails here with a ClassCastException whose
            // message adds Global.NO_LISTENER.
            callback = (Listener) context;
        } catch (ClassCastException e) {
            // casting has failed
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is passed to the activity instead of the dialog's own cancel handling, so the host
        // decides what leaving means.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);
        ButterKnife.bind(this, view);
        // Requesting no title must happen before the dialog gets its content, which DialogFragment
        // sets from the returned view after this method.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        readArguments();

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
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.completed_dialog_back_btn)
    public void onRestartButtonClick() {
        // close dialog
        this.dismiss();
        // The dialog is dismissed before the callback, so it is already closing when the host
        // restarts play.
        callback.onPlayRestartAfterFinished();
    }

    @OnClick(R.id.completed_dialog_ok_btn)
    public void onDoneButtonClick() {
        callback.onFinishAfterFinished();
    }

    private void readArguments() {
        Bundle b = getArguments();
        if (b.containsKey("correctness")) {
            double c = b.getDouble("correctness");
            // The cast truncates, so 0.999 becomes 99.9 and then 99%.
            c = c * 100;
            correctness = (int) c + "%";
        }
        if (b.containsKey("cash_for_play")) {
            cash = "" + b.getInt("cash_for_play");
        }
    }

    private void fillTV() {
        Drawable d = ctx.getResources().getDrawable(R.drawable.cash_note);
        // A square as tall as one text line keeps the icon the size of the text.
        d.setBounds(0, 0, mInfo.getLineHeight(), mInfo.getLineHeight());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ctx.getString(R.string.play_mode_info1));
        ssb.append(" ");
        ssb.append(correctness);
        ssb.append(" ");
        ssb.append(ctx.getString(R.string.play_mode_info2));
        ssb.append(" ");
        ssb.append(cash);
        ssb.append("  ");
        // The span covers the first of the two trailing spaces, so the icon replaces it right
        // after the cash amount and the last space stays plain.
        ssb.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        mInfo.setText(ssb);
        restartButton.setText(getResources().getString(R.string.completed_dialog_again));
        doneButton.setText(getResources().getString(R.string.edit_background_done));
    }

}
