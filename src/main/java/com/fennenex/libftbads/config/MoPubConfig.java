package com.fennenex.libftbads.config;

/**
 * MoPub's settings in the older ad stack; nothing turns MoPub on.
 */
public class MoPubConfig {
    /**
     * Nothing sets it, so isEnabled always returns false.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
