/*
 * Holds Supersonic settings as plain fields filled through setters; of these, only the offerwall,
 * video and promo offerwall flags can be read back.
 */
package com.fennenex.libftbads.config;

/**
 * Supersonic's settings in the older ad stack.
 */
public class SupersonicAdsConfig {
    /**
     * Every flag starts false and both strings start null until their setters run.
     */
    private boolean enabled;
    private boolean enabledOfferwall;
    private boolean enabledVideos;
    /**
     * The promo offerwall flag is separate from enabledOfferwall; each is set and read on its own.
     */
    private boolean enabledPromoOfferwall;
    private String appKey;
    private String userId;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledOfferwall() {
        return enabledOfferwall;
    }

    public void setEnabledOfferwall(boolean enabledOfferwall) {
        this.enabledOfferwall = enabledOfferwall;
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

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
