package com.fennenex.core.shopselector.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.model.promotions.RookiePromotion;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a shop, as the server lists it. Energy and equipment are paid in coins
 * (currency 1) or cash (currency 2); coins and cash are store products named by their sku.
 */
public class ShopItem {
    /**
     * Values of currencyType. Coins and cash themselves are store products, bought through their
     * sku.
     */
    public static final int CURRENCY_COINS = 1;
    public static final int CURRENCY_CASH = 2;

    @SerializedName("id") private int id;
    @SerializedName("nombre") private String name;
    @SerializedName("imagen") private String image;
    @SerializedName("tipo_moneda") private int currencyType;
    /**
     * The price, in the currency that currencyType names.
     */
    @SerializedName("precio") private int value;
    /**
     * What the item gives: energy, team value, coins or cash.
     */
    @SerializedName("cantidad") private int amount;
    @SerializedName("posicion") private PositionType position;
    /**
     * The store product id, set on coins and cash products.
     */
    @SerializedName("product") private String sku;
    /**
     * Gson skips transient fields, so these two never come from the server's answer. They stay
     * null until their setters run.
     */
    private transient SkuDetails skuDetails;
    private transient RookiePromotion rookiePromotion;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getValue() {
        return value;
    }

    public int getAmount() {
        return amount;
    }

    public PositionType getPosition() {
        return position;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The store's listing of a product, with its price; null for items bought with coins or cash.
     */
    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * The rookie offer this product is sold under, if any.
     */
    public RookiePromotion getRookiePromotion() {
        return rookiePromotion;
    }

    public void setRookiePromotion(RookiePromotion rookiePromotion) {
        this.rookiePromotion = rookiePromotion;
    }
}
