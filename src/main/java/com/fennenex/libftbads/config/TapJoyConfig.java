/*
 * Holds Tapjoy settings as plain fields set one by one. The enabled, offerwall, video and promo
 * offerwall flags can be read back, while the incentivized flag, id, secret key and user id only
 * have setters.
 */
package com.fennenex.libftbads.config;

/**
 * Tapjoy's settings in the older ad stack.
 */
public class TapJoyConfig {
    /**
     * Each flag starts false and each string starts null until its setter runs; nothing here
     * checks the values.
     */
    private boolean enabled;
    private boolean enabledOfferwall;
    private boolean enabledIncentivized;
    private boolean enabledVideos;
    private boolean enabledPromoOfferwall;
    private String id;
    private String secretKey;
    private String userId;

    /**
     * Nothing ties the other flags to this one: each of them can be true while enabled is false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledOfferwall() {
        return enabledOfferwall;
    }

    public void setEnabledOfferwall(boolean enabledOfferwall) {
        this.enabledOfferwall = enabledOfferwall;
    }

    public void setEnabledIncentivized(boolean enabledIncentivized) {
        this.enabledIncentivized = enabledIncentivized;
    }

    public boolean isEnabledVideos() {
        return enabledVideos;
    }

    public void setEnabledVideos(boolean enabledVideos) {
        this.enabledVideos = enabledVideos;
    }

    public boolean isEnabledPromoOfferwall() {
        return enabledPromoOfferwall;
    }

    public void setEnabledPromoOfferwall(boolean enabledPromoOfferwall) {
        this.enabledPromoOfferwall = enabledPromoOfferwall;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
