/*
 * Loads AdMob banner and interstitial ads and hands them out to screens. newInstance builds a
 * loader, which starts both requests at once, and stores it in a static field. getInstance reads
 * that field and returns null until newInstance has run. A single AdView banner is reused:
 * loadAdBanner moves it into whichever layout asks, and a failed banner load is retried after
 * AFTER_FAIL_DELAY. The interstitial is handed out at most once per INTERSTITIAL_REREQUEST_DELAY,
 * measured from lastInterstitialRequest.
 */
package com.lorlenor.classic.lessons.learn.teacher.admob;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlenor.classic.lessons.learn.teacher.R;

public class AdMobLoader{

    public static final int INTERSTITIAL_REREQUEST_DELAY   = 110000;
    public static final int INTERSTITIAL_INACTIVITY_MINIMUM = 15000;
    private static final int AFTER_FAIL_DELAY = 110000;
    private long lastInterstitialRequest;

    private AdView mAdViewBanner;
    private AdRequest adRequest;
    private AdRequest interstitialRequest;
    private InterstitialAd mInterstitialAd;

    private static AdMobLoader instance;

    public static AdMobLoader newInstance(Context ctx){
        instance = null;
        instance = new AdMobLoader(ctx);
        return instance;
    }

    public static AdMobLoader getInstance(){
        return instance;
    }

    private Context ctx;

    private AdMobLoader(Context ctx){
        this.ctx = ctx;
        requestBannerAds();
        requestInterstitialAd();
        // Backdating by the full delay lets the first interstitial pass the time check at once.
        // Built at time T, the value is T - 110000, so at T + 1 the difference is 110001, which is
        // above 110000.
        this.lastInterstitialRequest = System.currentTimeMillis() - INTERSTITIAL_REREQUEST_DELAY;
    }

    public void requestBannerAds(){
        mAdViewBanner = new AdView(ctx);
        mAdViewBanner.setAdSize(AdSize.BANNER);
        mAdViewBanner.setAdUnitId(ctx.getString(R.string.ADMOB_BANNER));
        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // new Handler() binds to the looper of the thread running this callback, and the
                // retry builds a fresh request on that thread after 110 seconds. The listener
                // stays set, so every later failure schedules another retry.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adRequest = new AdRequest.Builder().build();
                        mAdViewBanner.loadAd(adRequest);
                    }
                }, AFTER_FAIL_DELAY);
            }
        });
        adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);
    }

    public void requestInterstitialAd(){
        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(ctx.getString(R.string.ADMOB_FULL));
        interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);
    }

    public void loadAdBanner(RelativeLayout adLayout){
        // A view can have only one parent, so the banner is detached from its previous layout
        // first; otherwise addView would throw.
        if (mAdViewBanner.getParent() != null){
            ((ViewGroup) mAdViewBanner.getParent()).removeView(mAdViewBanner);
        }
        adLayout.addView(mAdViewBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Uses the same test as getInterstitialAd but does not restart the delay, so it can be polled
     * freely.
     */
    public boolean isInterstitialLoaded(){
        return mInterstitialAd.isLoaded() && System.currentTimeMillis() - lastInterstitialRequest > INTERSTITIAL_REREQUEST_DELAY;
    }

    public InterstitialAd getInterstitialAd(){
        // Returns the ad only when it is loaded and the delay has passed, and then restarts the
        // delay. Otherwise returns null, which callers must check. The same mInterstitialAd is
        // returned each time and is not reloaded here.
        if (System.currentTimeMillis() - lastInterstitialRequest > INTERSTITIAL_REREQUEST_DELAY && mInterstitialAd.isLoaded()) {
            lastInterstitialRequest = System.currentTimeMillis();
            return mInterstitialAd;
        }
        return null;
    }
}
