/*
 * Holds a query's answer in two maps keyed by product id. IabHelper fills it, and callers read it
 * on the main thread once the query has finished.
 */
package com.fennenex.iab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the store knows of the player: the products asked about and the purchases owned.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    /**
     * Returns a new list, so changing it leaves the map untouched.
     */
    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchaseMap.values());
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    /**
     * A later purchase with the same product id replaces the earlier one.
     */
    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    @Override
    public String toString() {
        return "Inventory: skus " + skuMap.keySet() + ", purchases " + purchaseMap.keySet();
    }
}
