/*
 * Gson root of the ad configuration payload. It holds one nested entity per ad network, the banner
 * occurrence values and the free coins list, and its getters return the fields as deserialized.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdEntity {

    @SerializedName("admob")
    @Expose
    private AdmobEntity admobEntity;

    /**
     * Float values keyed by string. The field has no initializer, so it stays null when the
     * payload lacks the banners key.
     */
    @SerializedName("banners")
    @Expose
    private Map<String, Float> bannersOcurrency;

    /**
     * The nested network entities have no defaults either, so each stays null when its key is
     * absent.
     */
    @SerializedName("charboost")
    @Expose
    private ChartboostEntity chartboostEntity;

    @SerializedName("supersonic")
    @Expose
    private SupersonicEntity supersonicEntity;

    @SerializedName("tapjoy")
    @Expose
    private TapjoyEntity tapjoyEntity;

    @SerializedName("coins_gratis")
    @Expose
    private List<FreeCoinsItemEntity> freeCoins;

    /**
     * The pre-filled empty list means getFreeCoins returns an empty list rather than null when the
     * coins_gratis key is missing.
     */
    public AdEntity() {
        freeCoins = new ArrayList<>();
    }

    public AdmobEntity getAdmobEntity() {
        return admobEntity;
    }

    public Map<String, Float> getBannersOcurrency() {
        return bannersOcurrency;
    }

    public ChartboostEntity getChartboostEntity() {
        return chartboostEntity;
    }

    public SupersonicEntity getSupersonicEntity() {
        return supersonicEntity;
    }

    public List<FreeCoinsItemEntity> getFreeCoins() {
        return freeCoins;
    }

    public TapjoyEntity getTapjoyEntity() {
        return tapjoyEntity;
    }
}
