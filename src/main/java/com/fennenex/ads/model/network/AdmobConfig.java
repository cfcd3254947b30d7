/*
 * Wraps the AdMob block of the ad configuration and answers its on/off flag and unit ids.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.AdmobEntity;

/**
 * AdMob's settings; without its block AdMob is off.
 */
public class AdmobConfig {
    private final AdmobEntity entity;

    private AdmobConfig(AdmobEntity entity) {
        // A missing block becomes a fresh AdmobEntity, so every getter can be called without a
        // null check; that entity's defaults decide the values returned.
        this.entity = entity == null ? new AdmobEntity() : entity;
    }

    public static AdmobConfig newInstance(AdmobEntity admobEntity) {
        return new AdmobConfig(admobEntity);
    }

    public boolean isEnable() {
        return entity.isEnable();
    }

    public String getBannerUnitId() {
        return entity.getBannerUnitId();
    }

    public String getNewspaperUnitId() {
        return entity.getNewspaperUnitId();
    }

    public String getInterstitialUnitId() {
        return entity.getInterstitialUnitId();
    }

    public String getWinMatchInterstitialUnitId() {
        return entity.getWinMatchInterstitialUnitId();
    }

    public String getRewardedVideoUnitId() {
        return entity.getRewardedVideoUnitId();
    }

    public String getSecurityToken() {
        return entity.getSecurityToken();
    }
}
