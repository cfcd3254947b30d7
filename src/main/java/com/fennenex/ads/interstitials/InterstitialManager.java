/*
 * Decides whether and how to show an interstitial for an AdAction, and forwards Activity lifecycle
 * events to every provider instance. show() picks the provider through InterstitialCollection and
 * checks that provider's enable flag, the tutorial overlay and the capping rules. It then records
 * a request metric and either shows a loaded ad or requests a new one. lastAdAction remembers the
 * most recently shown action so that a later Ogury shown event can be attributed to it.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.model.ChartboostInterstitialImpl;
import com.fennenex.ads.model.AdAction;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.metrics.Metrics;

public class InterstitialManager {

    private InterstitialCollection collection;
    private AdsCappingManager adsCappingManager;
    private AdsManager adsManager;
    /**
     * Assigned only in show() when an ad is actually displayed, and null until then.
     */
    private AdAction lastAdAction;

    public InterstitialManager(AdsManager adsManager, Activity activity) {
        this.adsManager = adsManager;
        collection = new InterstitialCollection(adsManager, activity);
        adsCappingManager = AdsCappingManager.getInstance();
    }

    public void show(AdAction adAction) {
        Interstitial interstitial = collection.getInterstitial(adAction);
        
        // Chartboost instances are gated by the Chartboost config, and every other instance by the
        // Admob config.
        boolean interstitialEnable = interstitial instanceof ChartboostInterstitialImpl
                ? adsManager.getChartboostConfig().isEnable()
                : adsManager.getAdmobConfig().isEnable();
        
        // Any of these gates returns before the metric is sent, so suppressed or capped calls are
        // never counted as requests.
        if (!interstitialEnable
                || TutorialManager.getInstance().hasLayerOnScreen()
                || !adsCappingManager.hasToShowInterstitial(adAction))
            return;

        interstitial.sendRequestMetric(adAction);

        if (interstitial.isLoaded(adAction)) {
            lastAdAction = adAction;
            interstitial.show(adAction);
        } else {
            // When nothing is loaded, this call shows nothing; it only starts a load so that a
            // later show() for the same action can succeed.
            interstitial.requestNewInterstitial(adAction);
        }
    }

    public void onStart(Activity activity) {
        for (Interstitial interstitial : collection.getAll()) {
            interstitial.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Interstitial interstitial : collection.getAll()) {
            interstitial.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Interstitial interstitial : collection.getAll()) {
            interstitial.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Interstitial interstitial : collection.getAll()) {
            interstitial.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (Interstitial interstitial : collection.getAll()) {
            interstitial.onDestroy(activity);
        }
    }

    public boolean onBackPressed() {
        boolean state = false;

        for (Interstitial interstitial : collection.getAll()) {
            // The non-short-circuit |= ensures every instance receives the event. The result is
            // true if any instance consumed it.
            state |= interstitial.onBackPressed();
        }

        return state;
    }

    public void onOguryShown() {
        // Falls back to UNKNOWN's id when no interstitial has been shown yet in this manager.
        String adActionId = lastAdAction != null
            ? lastAdAction.getId()
            : AdAction.UNKNOWN.getId();

        Metrics.getInstance().sendAdShown(adActionId, "ogury", "interstitial");
    }
}
