// Stand-in for MoPub's MoPubInterstitial: it never loads, so it is never ready and show does nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Only onInterstitialFailed ever reaches the listener, and the Activity passed in is ignored,
 * unlike MoPub's real interstitial, which requests ads and also reports loads, shows, dismissals
 * and clicks.
 */
public class MoPubInterstitial {
    private InterstitialAdListener interstitialAdListener;
    private final String adUnitId;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.interstitialAdListener = listener;
    }

    /** Reports "no fill" later, on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        interstitialAdListener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialDismissed(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);
    }
}
