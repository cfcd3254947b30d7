/*
 * Contract each interstitial ad provider implements: Activity lifecycle callbacks, back-key
 * handling, and per-AdAction loading, showing, loaded checks and request metrics.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.model.AdAction;

public interface Interstitial {

    void onStart(Activity context);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    boolean onBackPressed();

    void requestNewInterstitial(AdAction adAction);

    void show(AdAction adAction);

    boolean isLoaded(AdAction adAction);

    void sendRequestMetric(AdAction adAction);
}
