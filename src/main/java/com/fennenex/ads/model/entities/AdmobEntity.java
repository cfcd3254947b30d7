/*
 * Gson model of the Admob section. It holds an integer enable flag, the ad unit ids for the
 * banner, interstitial, newspaper banner, win-match interstitial and rewarded video, and a
 * security token.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdmobEntity {

    /**
     * Read as an int. isEnable treats only 1 as enabled, so 0, 2 or a missing key (which defaults
     * to 0) all mean disabled.
     */
    @SerializedName("abierto")
    @Expose
    private int isEnable;

    @SerializedName("android_banner_key")
    @Expose
    private String bannerUnitId;

    @SerializedName("android_intestitial_key")
    @Expose
    private String interstitialUnitId;

    @SerializedName("android_newspaper_banner_key")
    @Expose
    private String newspaperUnitId;

    @SerializedName("android_intestitial_ganarpartido_key")
    @Expose
    private String winMatchInterstitialUnitId;

    @SerializedName("android_rewardedvideo_key")
    @Expose
    private String rewardedVideoUnitId;

    @SerializedName("securityToken")
    @Expose
    private String securityToken;

    public boolean isEnable() {
        return isEnable == 1;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getNewspaperUnitId() {
        return newspaperUnitId;
    }

    public String getWinMatchInterstitialUnitId() {
        return winMatchInterstitialUnitId;
    }

    public String getRewardedVideoUnitId() {
        return rewardedVideoUnitId;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
