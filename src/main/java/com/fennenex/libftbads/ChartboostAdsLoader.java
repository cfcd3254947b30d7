package com.fennenex.libftbads;

import com.fennenex.libftbads.config.ChartboostAdsConfig;

/**
 * Chartboost in the older ad stack, where only its settings are read.
 */
public class ChartboostAdsLoader {
    /**
     * Made with the loader, so getConfig always returns this same object.
     */
    private final ChartboostAdsConfig config = new ChartboostAdsConfig();

    public ChartboostAdsConfig getConfig() {
        return config;
    }
}
