package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.instruments.Instrument;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.InstrumentsOwned;
import com.lorlenor.classic.lessons.learn.teacher.views.InfoTextView;

/**
 * Confirmation dialog for buying one instrument. ctx, instrument and callback are set only in
 * newInstance, so an instance created another way has them null.
 */
public class BuyInstrumentDialogFragment extends DialogFragment {

    /*
    Instrument which user wants to buy.
     */
    Instrument instrument;

    /*
    Callback for return from dialog.
     */
    BoughtListener callback;

    /*
    Context.
     */
    Context ctx;

    /*
    Holder of the price of the instrument.
    */
    @Bind(R.id.buy_dialog_price_tv)
    InfoTextView mPriceTV;

    /*
    Button which buys instrument.
     */
    @Bind(R.id.buy_dialog_yes_btn)
    Button mYesButton;

    /*
    Button which closes the dialog.
     */
    @Bind(R.id.buy_dialog_no_btn)
    Button mNoButton;

    @OnClick(R.id.buy_dialog_yes_btn)
    public void onYesClick() {
        // A balance equal to the price is enough and leaves zero. Cash is deducted before
        // ownership is recorded, and the listener is told last.
        if (Cash.getInstance(ctx).getCash() >= instrument.price) {
            Cash.getInstance(ctx).addCash(-instrument.price);
            InstrumentsOwned.getInstance(ctx).addInstrument(instrument.key);
            callback.onInstrumentBought(instrument.key);
            dismiss();
        } else {
            // When cash is short, a toast is shown and the dialog closes; onDismiss tells the
            // listener.
            Toast.makeText(ctx, R.string.buy_instrument_dialog_not_enough_resources, Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    @OnClick(R.id.buy_dialog_no_btn)
    public void onNoClick() {
        // The active dialog is cleared here; onDismiss then tells the listener.
        dismiss();
    }

    public static BuyInstrumentDialogFragment newInstance(Context ctx, Instrument instrument, BoughtListener boughtListener) {
        BuyInstrumentDialogFragment buyInstrumentDialogFragment = new BuyInstrumentDialogFragment();
        // Theme 0 keeps the default dialog theme. The title bar is removed separately in
        // onCreateView.
        buyInstrumentDialogFragment.setStyle(STYLE_NO_FRAME, 0);
        buyInstrumentDialogFragment.ctx = ctx;
        buyInstrumentDialogFragment.instrument = instrument;
        buyInstrumentDialogFragment.callback = boughtListener;
        return buyInstrumentDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, view);

        // requestFeature must come before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // Next, this dialog registers itself as the host's active dialog, which requires the host
        // to be a PianoActivity.
        mPriceTV.setText(instrument.getPriceString(ctx, mPriceTV));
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
        // Pausing always closes the dialog, so it never outlives the host going to the background.
        dismiss();
    }

    /**
     * Both buttons and onPause close through here, which clears the host's active dialog before
     * dismissing.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    /**
     * Every way of closing, a back press and a touch outside included, ends here and tells the
     * listener that no dialog is open.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onNoClicked();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the view references together with the destroyed views.
        ButterKnife.unbind(this);
    }

    public interface BoughtListener {
        void onInstrumentBought(int instrumentBoughtKey);
        void onNoClicked();
    }
}
