/*
 * Wraps the Chartboost block and answers its on/off flag and the app id and signature that
 * ChartboostInterstitialImpl starts the SDK with.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.ChartboostEntity;

/**
 * Chartboost's settings; without its block Chartboost is off.
 */
public class ChartboostConfig {
    private final ChartboostEntity entity;

    private ChartboostConfig(ChartboostEntity entity) {
        // A missing block becomes a fresh ChartboostEntity, so the getters never dereference null.
        this.entity = entity == null ? new ChartboostEntity() : entity;
    }

    public static ChartboostConfig newInstance(ChartboostEntity chartboostEntity) {
        return new ChartboostConfig(chartboostEntity);
    }

    public boolean isEnable() {
        return entity.isEnable();
    }

    public String getAppId() {
        return entity.getAppId();
    }

    public String getAppSignature() {
        return entity.getAppSignature();
    }
}
