/*
 * Confirmation dialog for buying a song with in-app cash. newInstance stores the context, title,
 * "id_price" data and listener in fields. onCreateView splits that data into id and price, shows
 * the price with a note icon, and registers the dialog as the hosting PianoActivity's active
 * dialog. The yes button pays and records the song as owned if the balance covers the price,
 * otherwise it shows a toast. Every exit goes through dismiss, which clears the activity's active
 * dialog, so the host must be a PianoActivity.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.SongsOwned;

public class BuySongDialogFragment extends DialogFragment {


    @Bind(R.id.buy_dialog_price_tv) TextView mPriceTV;

    Context ctx;
    BoughtListener callback;
    @Bind(R.id.buy_dialog_question_tv) TextView mQuestionTv;
    String songName;
    String songData;
    /**
     * price and songId remain unset until onCreateView parses songData, so the click handlers rely
     * on the view having been created.
     */
    int price;
    String songId;

    @OnClick({R.id.buy_dialog_yes_btn})
    public void onYesClick() {

        // For example, with a cash balance of 120 and a price of 50, the balance drops to 70 and
        // song id "12" is added to SongsOwned before the listener is told.
        if (Cash.getInstance(ctx).getCash() >= price) {
            Cash.getInstance(ctx).addCash(-price);
            SongsOwned songsOwned = new SongsOwned(ctx);
            songsOwned.addSong(songId);
            callback.onSongBought();
            dismiss();
        } else {
            Toast.makeText(ctx,
                    R.string.buy_song_dialog_not_enough_resources,
                    Toast.LENGTH_LONG)
                    .show();
            dismiss();
        }
    }

    @OnClick({R.id.buy_dialog_no_btn})
    public void onNoClick() {
        dismiss();
    }

    public static BuySongDialogFragment newInstance(Context ctx, String songName, String songData, BoughtListener callback) {

        BuySongDialogFragment f = new BuySongDialogFragment();
        f.ctx = ctx;
        f.songName = songName;
        f.songData = songData;
        f.callback = callback;

        // A theme value of 0 keeps the default theme for this style.
        f.setStyle(DialogFragment.STYLE_NO_FRAME, 0);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // For "12_50", songId becomes "12" and price becomes 50; a non-numeric price part throws
        // NumberFormatException.
        String[] songData = this.songData.split("_");
        this.price = Integer.valueOf(songData[1]);
        this.songId = songData[0];

        mQuestionTv.setText(getResources().getString(R.string.buy_song_dialog_question));

        fillTV();

        ((PianoActivity) getActivity()).setActiveDialog(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always closes the dialog rather than keeping it across the pause.
        dismiss();
    }

    /**
     * The activity's active-dialog reference is cleared before closing, which requires getActivity
     * to still return the PianoActivity.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void fillTV() {
        Drawable note = ctx.getResources().getDrawable(R.drawable.cash_note);
        // The icon is scaled to a square one text line high so it sits inline with the price.
        note.setBounds(0, 0, mPriceTV.getLineHeight(), mPriceTV.getLineHeight());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(price));
        ssb.append("  ");
        ImageSpan noteSpan = new ImageSpan(note, ImageSpan.ALIGN_BASELINE);
        // For a price of 50 the text is "50  " with length 4, so the span covers [2, 3). The image
        // replaces the first of the two appended spaces, and the second remains as trailing
        // spacing.
        ssb.setSpan(
                noteSpan, // Span to add
                ssb.length() - 2, // Start of the span (inclusive)
                ssb.length() - 1, // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Do not extend the span when text add later
        mPriceTV.setText(ssb);
    }


    /**
     * Called only after a successful purchase, never when the balance is too low or the dialog is
     * declined.
     */
    public interface BoughtListener{
        void onSongBought();
    }
}
