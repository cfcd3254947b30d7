/*
 * Builds one interstitial per provider type from the AdsManager's Admob and Chartboost configs and
 * maps each AdAction to one of them. All three instances are created in the constructor, and
 * lookups afterwards only read the map.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.interstitials.model.ChartboostInterstitialImpl;
import com.fennenex.ads.interstitials.model.NormalInterstitialImpl;
import com.fennenex.ads.interstitials.model.WinMatchInterstitialImpl;
import com.fennenex.ads.model.AdAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class InterstitialCollection {

    private Map<InterstitialType, Interstitial> interstitials;

    /**
     * The adsManager's configs are dereferenced here, so they must be non-null when the collection
     * is built. Admob-backed instances receive the application context, while the Chartboost one
     * receives the Activity itself.
     */
    public InterstitialCollection(AdsManager adsManager, Activity activity) {
        interstitials = new HashMap<>();

        interstitials.put(InterstitialType.WIN_MATCH, new WinMatchInterstitialImpl(adsManager.getAdmobConfig().getWinMatchInterstitialUnitId(), activity.getApplicationContext()));
        interstitials.put(InterstitialType.NORMAL, new NormalInterstitialImpl(adsManager.getAdmobConfig().getInterstitialUnitId(), activity.getApplicationContext()));
        interstitials.put(InterstitialType.CHARTBOOST, new ChartboostInterstitialImpl(adsManager.getChartboostConfig().getAppId(), adsManager.getChartboostConfig().getAppSignature(), activity));
    }

    /**
     * WIN_MATCH has its own instance, and BANK_INCREASE and ENTER_GAME share the Chartboost one.
     * Every other action falls back to NORMAL. The result is never null because the constructor
     * fills all three keys.
     */
    public Interstitial getInterstitial(AdAction adAction) {
        Interstitial interstitial;

        switch (adAction) {
            case WIN_MATCH:
                interstitial = interstitials.get(InterstitialType.WIN_MATCH);
                break;
            case BANK_INCREASE:
            case ENTER_GAME:
                interstitial = interstitials.get(InterstitialType.CHARTBOOST);
                break;
            default:
                interstitial = interstitials.get(InterstitialType.NORMAL);
                break;
        }

        return interstitial;
    }

    /**
     * Returns the HashMap's values view, which callers iterate to fan lifecycle callbacks out to
     * every instance.
     */
    public Collection<Interstitial> getAll() {
        return interstitials.values();
    }
}
