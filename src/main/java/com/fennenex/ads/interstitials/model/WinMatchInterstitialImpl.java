package com.fennenex.ads.interstitials.model;

import android.content.Context;

/**
 * The AdMob interstitial shown after a won match, on its own ad unit.
 */
public class WinMatchInterstitialImpl extends NormalInterstitialImpl {

    /**
     * It works the same as the parent; only the ad unit it gets differs.
     */
    public WinMatchInterstitialImpl(String adUnitId, Context appContext) {
        super(adUnitId, appContext);
    }
}
