/*
 * Asks the user to confirm an error report for an item id, with an optional free-text message, and
 * sends it through ServiceGenerator. newInstance stores the id and context that the send depends
 * on. onCreateView binds the views and registers the dialog with the PianoActivity, and onDismiss
 * clears that registration. Confirming sets Global.IS_LOADING, shows a toast and sends the report
 * on an io thread. The result comes back on the main thread, where success or failure clears the
 * flag and dismisses.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.service.ErrorChecker;
import com.lorlenor.classic.lessons.learn.teacher.service.ServiceGenerator;
import com.lorlenor.classic.lessons.learn.teacher.service.model.Message;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendErrorDialogFragment extends DialogFragment {

    /**
     * Id of the item being reported; it is passed unchanged as the first argument to sendReport.
     */
    int id;
    Context context;

    @Bind(R.id.error_dialog_question_tv)
    TextView mQuestionTV;

    @Bind(R.id.error_dialog_message_et)
    EditText messageEt;

    @OnClick(R.id.error_dialog_yes_btn)
    public void onYesClick() {
        Global.IS_LOADING = true;
        // The toast appears as soon as the user confirms, whatever the outcome of the request.
        Toast.makeText(context, getResources().getString(R.string.error_reported), Toast.LENGTH_SHORT).show();
        String message = "";
        // Text of three characters or fewer is replaced by the empty message. For example "bad" (3
        // characters) is dropped, while "bads" (4) is sent as typed.
        if (messageEt.getText().toString().length() > 3) {
            message = messageEt.getText().toString();
        }
        Observable<Message> obs = ServiceGenerator.getInstance().sendReport(id, ServiceGenerator.getToken(), message);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        Log.e("completed", "service");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When ErrorChecker.checkError returns true for the error text, a new
                        // token is generated. The dialog still dismisses, and the report is not
                        // sent again here.
                        if (ErrorChecker.checkError(e.toString(), context)) {
                            ServiceGenerator.generateToken();
                        }

                        Log.e("myERROR", e.toString());
                        dismiss();
                        Global.IS_LOADING = false;
                    }

                    @Override
                    public void onNext(Message response) {
                        Global.IS_LOADING = false;
                        dismiss();
                    }
                });
    }

    @OnEditorAction(R.id.error_dialog_message_et)
    public boolean onEnter() {
        onYesClick();
        return true;
    }

    public static SendErrorDialogFragment newInstance(int id, Context context) {
        SendErrorDialogFragment fragment = new SendErrorDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        fragment.context = context;
        fragment.id = id;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_error, container, false);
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
        // Closes the dialog whenever the host leaves the foreground. onDismiss then also clears
        // the activity's active-dialog registration.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.onDismiss(dialog);
    }
}
