/*
 * Shows a frameless dialog with four difficulty buttons and hands the chosen value to a
 * DifficultyListener. Create it through newInstance, because the click methods depend on the
 * listener that newInstance sets. onCreateView binds the buttons and registers the dialog as the
 * PianoActivity's active dialog, and dismiss clears that registration. Each click reports its
 * value and then dismisses, and onPause also dismisses, so the dialog does not outlive a pause.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

public class PickDifficultyDialogFragment extends DialogFragment {

    Context ctx;

    DifficultyListener callback;

    /**
     * Receives the chosen value, which falls as the buttons get harder: 2 for very easy, 4/3 for
     * easy, 1 for normal and 2/3 for pro.
     */
    public interface DifficultyListener {
        void onDifficultyPicked(double difficulty);
    }

    @OnClick(R.id.pick_difficulty_dialog_very_easy_btn)
    public void onVeryLowClick() {
        callback.onDifficultyPicked(2);
        dismiss();
    }

    @OnClick(R.id.pick_difficulty_dialog_easy_btn)
    public void onLowClick() {
        callback.onDifficultyPicked(4.0 / 3.0);
        dismiss();
    }

    @OnClick(R.id.pick_difficulty_dialog_normal_btn)
    public void onNormalClick() {
        callback.onDifficultyPicked(1);
        dismiss();
    }

    @OnClick(R.id.pick_difficulty_dialog_pro_btn)
    public void onHighClick() {
        callback.onDifficultyPicked(2.0 / 3.0);
        dismiss();
    }

    public static PickDifficultyDialogFragment newInstance(Context ctx, DifficultyListener listener) {
        PickDifficultyDialogFragment fragment = new PickDifficultyDialogFragment();
        fragment.ctx = ctx;
        fragment.callback = listener;
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pick_difficulty, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        ((PianoActivity) getActivity()).setActiveDialog(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clears the activity's active dialog before the real dismiss, so the activity stops pointing
     * at this dialog once it closes. The host is assumed to be a PianoActivity.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }
}
