/*
 * Wraps a single AdMob InterstitialAd that serves every AdAction. Loading and the loaded check
 * ignore the action passed in. show records the action before displaying, so that the listener's
 * onAdOpened can report the right placement for capping and metrics. Lifecycle callbacks do
 * nothing, and back presses are never taken.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;
import android.content.Context;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial on one ad unit. Showing it records the placement for capping.
 */
public class NormalInterstitialImpl implements Interstitial {
    private final InterstitialAd interstitialAd;
    /**
     * Stays UNKNOWN until show is called, so an open without a prior show reports UNKNOWN.
     */
    private AdAction shownAdAction = AdAction.UNKNOWN;

    public NormalInterstitialImpl(String adUnitId, Context appContext) {
        interstitialAd = new InterstitialAd(appContext);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                AdsCappingManager.getInstance().setPlacementShown(shownAdAction, "admob", "interstitial");
                Metrics.getInstance().sendAdShown(shownAdAction.getId(), "admob", "interstitial");
            }
        });
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // The request is the same for every action, so one loaded ad is shared: loading for one
        // action makes isLoaded true for all of them.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(AdAction adAction) {
        // This must be set before show, because the open callback reads this field.
        shownAdAction = adAction;
        interstitialAd.show();
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        return interstitialAd.isLoaded();
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        Metrics.getInstance().sendAdRequest(adAction.getId(), "admob", "interstitial");
    }
}
