package com.fennenex.data;

import org.json.JSONObject;

/**
 * The promotion Home offers, as the server sends it: its bundle (seconds left "time" and
 * "descuento"), and "liga" 1 while it holds the league's prize to collect.
 */
public class Promo {
    public static final int PROMO_NORMAL = 0;
    public static final int PROMO_LIGA = 1;

    private static final Promo INSTANCE = new Promo();

    private JSONObject promo = new JSONObject();
    /**
     * Stays 0 until the first setPromo.
     */
    private long lastUpdate;

    public static Promo getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when there is no promotion.
     */
    public JSONObject getPromo() {
        return promo;
    }

    public void setPromo(JSONObject promo) {
        // Null is stored as an empty object, so getPromo never returns null. The time is stamped
        // even then.
        this.promo = promo == null ? new JSONObject() : promo;
        lastUpdate = System.currentTimeMillis();
    }

    /**
     * When the promotion arrived, in milliseconds: its seconds count from then.
     */
    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getTipoPromo() {
        // A missing "liga", or any value but 1, counts as normal.
        return promo.optInt("liga") == 1 ? PROMO_LIGA : PROMO_NORMAL;
    }
}
