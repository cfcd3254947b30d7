/*
 * The older ad stack's shared state. It holds one loader per provider, created with the manager,
 * plus the show percentages, which stay null until setPercents, and the free-coins offer order,
 * which LoginImpl sets from the server's "publicidad" block.
 */
package com.fennenex.libftbads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older ad stack: one loader per provider, the show percentages and the order of the
 * free-coins offers, filled from the server's "publicidad" block.
 */
public class AdsManager {
    public enum AdProvider { MoPub, Chartboost, TapJoy, Supersonic }

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static AdsManager instance;

    private final TapJoyAdsLoader tapJoy = new TapJoyAdsLoader();
    private final SupersonicAdsLoader supersonic = new SupersonicAdsLoader();
    private final MoPubAdsLoader moPub = new MoPubAdsLoader();
    private final ChartboostAdsLoader chartboost = new ChartboostAdsLoader();
    private AbstractAdsPercents percents;
    /**
     * Empty until sign-in sets it. setItemsOrder stores the list it is given, so the caller's list
     * and this field are the same object.
     */
    private List<JSONObject> itemsOrder = new ArrayList<>();

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public TapJoyAdsLoader getTapJoy() {
        return tapJoy;
    }

    public SupersonicAdsLoader getSupersonic() {
        return supersonic;
    }

    public MoPubAdsLoader getMoPub() {
        return moPub;
    }

    public ChartboostAdsLoader getChartboost() {
        return chartboost;
    }

    public AbstractAdsPercents getPercents() {
        return percents;
    }

    public void setPercents(AbstractAdsPercents percents) {
        this.percents = percents;
    }

    public List<JSONObject> getItemsOrder() {
        return itemsOrder;
    }

    public void setItemsOrder(List<JSONObject> itemsOrder) {
        this.itemsOrder = itemsOrder;
    }
}
