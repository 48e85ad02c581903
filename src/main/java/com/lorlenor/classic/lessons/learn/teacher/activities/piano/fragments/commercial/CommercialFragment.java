/*
 * Shows how many notes watching an ad earns and opens the ad when asked. onCreate keeps the
 * activity as the context that onCreateView and the ad listener later use. onCreateView resets the
 * shared back-button flag, draws the amount followed by a note icon, and marks in the Session that
 * the ad screen was shown. A tap shows the interstitial held by AdMobLoader, and closing that ad
 * credits the cash and asks AdMobLoader for the next one.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.commercial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.admob.AdMobLoader;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

/**
 * Offers an interstitial ad in exchange for Global.CASH_FOR_COMMERCIAL notes, and keeps the back
 * button blocked while an opened ad is pending.
 */
public class CommercialFragment extends Fragment{

    /**
     * Screen name passed to trackScreenView on every resume.
     */
    private final String COMMERCIAL_TAG = "Commercial Fragment";
    private Context ctx;

    @Bind(R.id.commercial_fragment_notes_value_tv)
    TextView mNotesValueTV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared on every view creation: only an ad opened from this screen blocks Back, until it
        // closes or fails to load.
        Global.BACK_BUTTON_BLOCKED = false;
        View mRootView = inflater.inflate(R.layout.fragment_commercial, container, false);
        ButterKnife.bind(this, mRootView);
        // The icon is scaled to a square one text line high, so it lines up with the digits.
        // mNotesValueTV is already bound by the line above.
        Drawable note = ctx.getResources().getDrawable(R.drawable.cash_note);
        note.setBounds(0, 0, mNotesValueTV.getLineHeight(), mNotesValueTV.getLineHeight());

        // If the reward were 50, the text would be "50" plus two spaces. The span runs from
        // length-2 to length-1, so it covers the first space, which the image draws over, and the
        // second space stays as padding.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(String.valueOf(Global.CASH_FOR_COMMERCIAL));
        stringBuilder.append("  ");
        stringBuilder.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE),  stringBuilder.length() - 2, stringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNotesValueTV.setText(stringBuilder);
        // Recorded as soon as the view is built, whether or not the ad is then opened.
        Session.getInstance(ctx).setAdWasShown(true);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView(COMMERCIAL_TAG);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @OnClick(R.id.commercial_fragment_open_ad_btn)
    public void onOpenAdBtnClick(){
        // When AdMobLoader has no interstitial, the tap does nothing and Back stays unblocked.
        InterstitialAd interstitialAd = AdMobLoader.getInstance().getInterstitialAd();
            if (interstitialAd != null) {
                Global.BACK_BUTTON_BLOCKED = true;
                interstitialAd.show();
                // The listener is set on the shared ad object and replaces any earlier one, so
                // this screen's close handler is the one that credits cash.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Cash is credited only when the ad closes. A new interstitial is then
                        // requested so that a later tap has one to show.
                        Cash.getInstance(ctx).addCash(Global.CASH_FOR_COMMERCIAL);
                        AdMobLoader.getInstance().requestInterstitialAd();
                        Global.BACK_BUTTON_BLOCKED = false;
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load frees Back without crediting any cash.
                        Global.BACK_BUTTON_BLOCKED = false;
                        super.onAdFailedToLoad(i);
                    }
                });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound TextView reference once the view is gone.
        ButterKnife.unbind(this);
    }
}
