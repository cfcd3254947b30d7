package com.fennenex.ads.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The chance, from 0 to 1, that each screen shows its banner, from the server's "banners" block.
 */
public class BannerConfig {
    private final Map<AdLocation, Float> ocurrency = new HashMap<>();
    private final Random random = new Random();

    public static BannerConfig newInstance(Map<String, Float> bannersOcurrency) {
        BannerConfig bannerConfig = new BannerConfig();
        // A null block gives a config that shows no banner anywhere.
        if (bannersOcurrency != null) {
            for (Map.Entry<String, Float> entry : bannersOcurrency.entrySet()) {
                // Unknown names all map to UNKNOWN, so the last one in iteration order wins.
                bannerConfig.ocurrency.put(AdLocation.getAdLocation(entry.getKey()), entry.getValue());
            }
        }
        return bannerConfig;
    }

    /**
     * A screen the block doesn't name, or names with 0, shows no banner.
     */
    public boolean hasToShowAd(AdLocation adLocation) {
        Float percentage = ocurrency.get(adLocation);
        // nextFloat is in [0, 1). At 1 the banner always shows, and at 0.3 about three times in
        // ten. A null value shows nothing.
        return percentage != null && percentage != 0 && random.nextFloat() <= percentage;
    }
}
