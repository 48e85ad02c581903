/*
 * Asks the user whether to close the tutorial. onYes turns the checkbox into the show-again flag.
 * When changeText is set, the texts become an end-of-tutorial notice with an option to go again.
 * Neither the back key nor an outside touch cancels the dialog, so its buttons or onPause close
 * it. Each of those closes goes through dismiss, which clears the dialog that onCreateView
 * registered with PianoActivity.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.views.TextButton;
import com.lorlenor.classic.lessons.learn.teacher.views.TitleTextView;

public class CloseTutorialDialogFragment extends DialogFragment{
    Context ctx;
    boolean changeText;

    @Bind(R.id.close_tutorial_dialog_question_tv)
    TitleTextView questionTv;
    @Bind(R.id.close_tutorial_dialog_yes_btn)
    TextButton yesBtn;
    @Bind(R.id.close_tutorial_dialog_no_btn)
    TextButton noBtn;
    @Bind(R.id.close_tutorial_dialog_checkbox)
    CheckBox checkBox;
    TutorialListener callback;

    @OnClick(R.id.close_tutorial_dialog_yes_btn)
    public void onYes(){
        // A checked box means the tutorial should not show again, so the negated state is passed
        // as tutorialShow.
        callback.onTutorialClose(!checkBox.isChecked());
        this.dismiss();
    }

    @OnClick(R.id.close_tutorial_dialog_no_btn)
    public void onNo(){
        // Only in the end-of-tutorial mode does no mean run it again; otherwise no just closes.
        if(changeText)
            callback.onTutorialAgain();
        this.dismiss();
    }

    public static CloseTutorialDialogFragment newInstance(final Context ctx, TutorialListener listener, boolean changeText) {
        CloseTutorialDialogFragment dialog = new CloseTutorialDialogFragment();
        dialog.ctx = ctx;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        dialog.callback = listener;
        // With setCancelable(false) the back key cannot close the dialog.
        dialog.setCancelable(false);
        dialog.changeText = changeText;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_close_tutorial, container, false);
        ButterKnife.bind(this, v);
        ((PianoActivity)getActivity()).setActiveDialog(this);
        //no title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Without changeText the layout's own texts stay.
        if(changeText){
            questionTv.setText(ctx.getString(R.string.end_tutorial));
            yesBtn.setText(ctx.getString(R.string.ok));
            noBtn.setText(ctx.getString(R.string.completed_dialog_again));
        }

        return v;
    }

    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the fragment pauses.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
            ButterKnife.unbind(this);
    }

    /**
     * Lets callers tell which of the two modes the dialog was built in.
     */
    public boolean isChangeText() {
        return changeText;
    }

    public interface TutorialListener {
        void onTutorialClose(boolean tutorialShow);
        void onTutorialAgain();
    }
}
