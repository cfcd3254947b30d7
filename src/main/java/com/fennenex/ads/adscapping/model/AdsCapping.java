/*
 * Gson maps the two keyed blocks onto typed Capping values, with placements keyed by AdAction or
 * by VideoLocation.
 */
package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.google.gson.annotations.SerializedName;

/**
 * The server's "ads_capping" block: how often interstitials and videos may be shown.
 */
public class AdsCapping {
    /**
     * Gson uses the implicit no-argument constructor, so when a key is missing its initializer
     * survives and the getter returns an empty Capping rather than null.
     */
    @SerializedName("interstitials") private Capping<AdAction> interstitialCapping = new Capping<>();
    @SerializedName("videos") private Capping<VideoLocation> videoLocationCapping = new Capping<>();

    public Capping<AdAction> getInterstitialCapping() {
        return interstitialCapping;
    }

    public Capping<VideoLocation> getVideoLocationCapping() {
        return videoLocationCapping;
    }
}
