/*
 * Shows a frameless prompt that asks the user to rate the app and offers a cash reward. Each
 * button logs an analytics event under the OpenRating category and dismisses the dialog. Rate and
 * never also turn off further prompts through Session and grant Global.CASH_FOR_RATING, and rate
 * then opens the store page. onCreate must set ctx, session and the tracker before the view is
 * built, because onCreateView and every handler use them. The host activity must implement
 * Listener.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

public class RateUsDialog extends DialogFragment {

    @Bind(R.id.rate_us_dialog_thank_you)
    TextView mInfo;

    private Tracker mTracker;
    private Listener callback;
    private Context ctx;
    private Session session;

    /**
     * The dialog is dismissed before the store opens, and the reward is added whether or not a
     * store app is present.
     */
    @OnClick(R.id.rate_us_dialog_rate_button)
    public void onRateUsButtonClicked(){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OpenRating")
                .setAction("RateNow")
                .build());
        dismiss();
        session.setShowRating(false);
        Cash.getInstance(ctx).addCash(Global.CASH_FOR_RATING);
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorlenor.classic.lessons.learn.teacher")));
        } catch (ActivityNotFoundException e) {
            // No store app on the device: the store page just does not open.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rate_us_dialog_later_button)
    public void onLaterButtonClicked(){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OpenRating")
                .setAction("RateLater")
                .build());
        dismiss();
    }

    @OnClick(R.id.rate_us_dialog_never_button)
    public void onNeverButtonClicked(){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OpenRating")
                .setAction("RateNever")
                .build());
        dismiss();
        session.setShowRating(false);
        Cash.getInstance(ctx).addCash(Global.CASH_FOR_RATING);
    }

    public RateUsDialog() {

    }

    /**
     * Build the dialog here rather than with the constructor, because the constructor does not
     * apply the no-frame style. A theme of 0 lets the style pick its default theme.
     */
    public static RateUsDialog newInstance() {
        RateUsDialog fragment = new RateUsDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME,0);
        return fragment;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The host must implement Listener. If it does not, attaching fails with a
        // ClassCastException whose message is the context's text followed by Global.NO_LISTENER.
        try {
            callback = (Listener) ctx;
        } catch (ClassCastException e){
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses go to the activity instead of cancelling the dialog, so the activity
        // decides whether the dialog closes.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        session = Session.getInstance(ctx);
        mTracker = GoogleAnalytics.getInstance(getContext())
                .newTracker(R.xml.app_tracker);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OpenRating")
                .setAction("Opened")
                .build());
        View rootView = inflater.inflate(R.layout.dialog_rate_us, container, false);
        ButterKnife.bind(this, rootView);
        // requestFeature must come before the window's content is set, and the dialog sets that
        // content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        fillTV();
        Typeface typeFace = Typeface.createFromAsset(ctx.getAssets(), Global.INFO_FONT);//TODO wywalić jak się tego nie używa
        return rootView;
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
        // This runs every time the view is destroyed, whichever button closed the dialog and also
        // when the activity is recreated, so the rating is recorded as shown even after Later.
        session.setRatingWasShown(true);
        ButterKnife.unbind(this);
    }

    /**
     * Must run after ButterKnife.bind, because it reads mInfo's line height to size the icon as a
     * square one line high.
     */
    private void fillTV() {
        Drawable drawable = ctx.getResources().getDrawable(R.drawable.cash_note);
        drawable.setBounds(0,0,mInfo.getLineHeight(), mInfo.getLineHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ctx.getString(R.string.rate_us_dialog_thanks));
        builder.append("  ");
        // The span covers the first of the two appended spaces. With a 20-character thanks text
        // the builder is 22 long, so the icon replaces index 20 and one space remains after it.
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfo.setText(builder);
    }

    //interface for parents
    public interface Listener {}
}
