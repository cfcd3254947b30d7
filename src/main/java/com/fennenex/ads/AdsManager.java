/*
 * Builds a snapshot of ad settings from an AdEntity that the ad code reads later through getters.
 * Each network config and the banner config comes from its matching part of the entity. The
 * free-coin items are kept only when their type is known, and they are then sorted by position. A
 * null entity gives configs built from null and an empty free-coin list.
 */
package com.fennenex.ads;

import com.fennenex.ads.model.BannerConfig;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeCoinsType;
import com.fennenex.ads.model.network.AdmobConfig;
import com.fennenex.ads.model.network.ChartboostConfig;
import com.fennenex.ads.model.network.SupersonicConfig;
import com.fennenex.ads.model.network.TapjoyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsManager {

    private BannerConfig bannerConfig;
    private AdmobConfig admobConfig;
    private ChartboostConfig chartboostConfig;
    private SupersonicConfig supersonicConfig;
    private TapjoyConfig tapjoyConfig;
    private List<FreeCoinsItemEntity> freeCoins;


    /**
     * Fills every field with configs built from null and an empty list, so an instance has no null
     * field even before newInstance replaces them.
     */
    private AdsManager() {
        this.bannerConfig = BannerConfig.newInstance(null);
        this.admobConfig = AdmobConfig.newInstance(null);
        this.chartboostConfig = ChartboostConfig.newInstance(null);
        this.supersonicConfig = SupersonicConfig.newInstance(null);
        this.tapjoyConfig = TapjoyConfig.newInstance(null);
        this.freeCoins = new ArrayList<>();
    }

    public static AdsManager newInstance(AdEntity adEntity) {
        AdsManager instance = new AdsManager();
        // Each factory is given null when adEntity is null, which matches what the private
        // constructor already stored.
        instance.admobConfig = AdmobConfig.newInstance(adEntity == null ? null : adEntity.getAdmobEntity());
        instance.bannerConfig = BannerConfig.newInstance(adEntity == null ? null : adEntity.getBannersOcurrency());
        instance.chartboostConfig = ChartboostConfig.newInstance(adEntity == null ? null : adEntity.getChartboostEntity());
        instance.supersonicConfig = SupersonicConfig.newInstance(adEntity == null ? null : adEntity.getSupersonicEntity());
        instance.tapjoyConfig = TapjoyConfig.newInstance(adEntity == null ? null : adEntity.getTapjoyEntity());

        List<FreeCoinsItemEntity> freeCoins = new ArrayList<>();
        if (adEntity != null) {
            for (FreeCoinsItemEntity freeCoinsItemEntity : adEntity.getFreeCoins()) {
                // Items of type UNKNOWN are dropped. For example, entity items typed A, UNKNOWN
                // and B give a two-item list.
                if (freeCoinsItemEntity.getType() != FreeCoinsType.UNKNOWN) {
                    freeCoins.add(freeCoinsItemEntity);
                }
            }
        }
        instance.freeCoins = freeCoins;
        // Sorting happens after filtering, so the order is decided only among known items, by
        // ItemPositionComparator.
        Collections.sort(instance.freeCoins, new FreeCoinsItemEntity.ItemPositionComparator());

        return instance;
    }

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public AdmobConfig getAdmobConfig() {
        return admobConfig;
    }

    public ChartboostConfig getChartboostConfig() {
        return chartboostConfig;
    }

    public SupersonicConfig getSupersonicConfig() {
        return supersonicConfig;
    }

    /**
     * Returns the stored list itself, in the sorted order set up by newInstance.
     */
    public List<FreeCoinsItemEntity> getFreeCoins() {
        return freeCoins;
    }

    public TapjoyConfig getTapjoyConfig() {
        return tapjoyConfig;
    }
}
