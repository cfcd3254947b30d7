/*
 * Wraps the Chartboost SDK, using each AdAction's id as the Chartboost location, so one instance
 * caches, shows and checks every action separately. The constructor starts the SDK and installs a
 * delegate, and the lifecycle methods forward the activity's callbacks to Chartboost. When
 * Chartboost displays an ad, the delegate maps the location back to an AdAction to report the
 * placement for capping and sends a metric.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;

/**
 * A Chartboost interstitial, one location per action; Chartboost follows the activity's
 * lifecycle and may take the back key while it shows an ad.
 */
public class ChartboostInterstitialImpl implements Interstitial {

    public ChartboostInterstitialImpl(String appId, String appSignature, Activity activity) {
        Chartboost.startWithAppId(activity, appId, appSignature);
        // The delegate is installed before onCreate, so a display callback can never arrive
        // without it.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didDisplayInterstitial(String location) {
                // A location that is not an AdAction id reports UNKNOWN for capping, while the
                // metric below still carries the raw location string.
                AdsCappingManager.getInstance().setPlacementShown(AdAction.getAdAction(location), "chartboost", "interstitial");
                Metrics.getInstance().sendAdShown(location, "chartboost", "interstitial");
            }
        });
        Chartboost.onCreate(activity);
    }

    @Override
    public void onStart(Activity context) {
        Chartboost.onStart(context);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        // True means Chartboost took the back press, for example to close its ad, and the caller
        // should not handle it.
        return Chartboost.onBackPressed();
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // Caching is per location id, so loading WIN_MATCH does not make ENTER_GAME loaded.
        Chartboost.cacheInterstitial(adAction.getId());
    }

    @Override
    public void show(AdAction adAction) {
        Chartboost.showInterstitial(adAction.getId());
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        return Chartboost.hasInterstitial(adAction.getId());
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        Metrics.getInstance().sendAdRequest(adAction.getId(), "chartboost", "interstitial");
    }
}
