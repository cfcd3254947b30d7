package com.fennenex.libftbads.config;

/**
 * Chartboost's settings in the older ad stack; nothing turns Chartboost on there.
 */
public class ChartboostAdsConfig {
    /**
     * No setter exists, so this stays false.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
