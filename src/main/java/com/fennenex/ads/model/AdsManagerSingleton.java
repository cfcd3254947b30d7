package com.fennenex.ads.model;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.entities.AdEntity;

/**
 * The ad configuration in use: empty until the player's data brings the ad block.
 */
public class AdsManagerSingleton {
    /**
     * newInstance(null) gives the empty configuration.
     */
    private static AdsManager instance = AdsManager.newInstance(null);

    public static AdsManager getInstance() {
        return instance;
    }

    public static void update(AdEntity adEntity) {
        // The whole instance is replaced. A reference taken before update keeps the old settings.
        instance = AdsManager.newInstance(adEntity);
    }
}
