/*
 * Asks the user to confirm deleting a song, reusing the buy dialog's layout with the price line
 * hidden. Yes reports the file path and list type to the DeletedListener and closes; no only
 * closes. While shown, the dialog is registered with PianoActivity, and dismiss clears that
 * registration, including when onPause closes the dialog.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.ListType;

public class DeleteSongDialogFragment extends DialogFragment {

    Context ctx;
    String songName;
    String filePath;
    Boolean recorder;
    DeletedListener callback;
    ListType type;

    @Bind(R.id.buy_dialog_question_tv)
    TextView mQuestionTV;
    @Bind(R.id.buy_dialog_price_tv)
    TextView mPriceTV;


    @OnClick(R.id.buy_dialog_yes_btn)
    public void onYesClick(){
        // The listener does the deleting; this dialog only passes on the path and list type it was
        // built with.
        callback.onSongDeleted(filePath, type);
        this.dismiss();
    }

    @OnClick(R.id.buy_dialog_no_btn)
    public void onNoClick(){
        this.dismiss();
    }


    /**
     * songName only feeds the question text; filePath and type are passed back unchanged.
     */
    public static DeleteSongDialogFragment newInstance(Context ctx, String songName, String filePath, DeleteSongDialogFragment.DeletedListener deletedListener, ListType type) {
        DeleteSongDialogFragment dialog = new DeleteSongDialogFragment();
        dialog.ctx = ctx;
        dialog.songName = songName;
        dialog.filePath = filePath;
        dialog.recorder = false;
        dialog.callback = deletedListener;
        dialog.type = type;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);
        //no title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // An outside touch closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        fillTV();
        ((PianoActivity)getActivity()).setActiveDialog(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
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

    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    private void fillTV() {

        mPriceTV.setVisibility(View.GONE);
        // Example: with songName Sonata, the text is delete_song_info1, a space, Sonata, a space,
        // then delete_song_info2, both taken from string resources.
        mQuestionTV.setText(getString(R.string.delete_song_info1) + " " + songName + " " + getString(R.string.delete_song_info2));
    }

    /**
     * Implemented by whatever deletes the file; it receives the path and list type given to
     * newInstance.
     */
    public interface DeletedListener {
        void onSongDeleted(String filepath, ListType type);
    }
}
