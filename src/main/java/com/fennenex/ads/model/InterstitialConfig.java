/*
 * Decides for each ad action whether to show an interstitial, by comparing a random draw with a
 * configured probability.
 */
package com.fennenex.ads.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class InterstitialConfig {

    private Map<AdAction, Float> ocurrency;
    private Random             random;

    private InterstitialConfig() {
        ocurrency = new HashMap<>();
        random = new Random();
    }

    /**
     * Keys are turned into AdAction values one by one, so if two keys give the same action,
     * whichever one HashMap iteration puts last wins. A null map keeps the empty default, and
     * every action then answers false.
     */
    public static InterstitialConfig newInstance(Map<String, Float> interstitialOcurrencyEntity) {
        final InterstitialConfig interstitialConfig = new InterstitialConfig();
        final Map<AdAction, Float> interstitialOcurrency = new HashMap<>();
        if (interstitialOcurrencyEntity != null) {
            for (String key : interstitialOcurrencyEntity.keySet()) {
                interstitialOcurrency.put(AdAction.getAdAction(key), interstitialOcurrencyEntity.get(key));
            }
            interstitialConfig.ocurrency = interstitialOcurrency;
        }
        return interstitialConfig;
    }

    public boolean hasToShowAd(AdAction adAction) {
        if (ocurrency.containsKey(adAction)) {
            float percentage = ocurrency.get(adAction);
            // Zero is excluded because nextFloat can return exactly 0.0, which would pass the <=
            // test. With 0.25, about a quarter of draws pass, and 1 or more always passes.
            if (percentage != 0) {
                float coin = random.nextFloat();
                return coin <= percentage;
            }
        }
        return false;
    }
}
