// Stand-in for Google Mobile Ads' CustomEventInterstitialListener: the callbacks a custom event reports.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
