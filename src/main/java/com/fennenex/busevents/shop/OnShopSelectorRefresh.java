package com.fennenex.busevents.shop;

import com.fennenex.core.shop.model.shopentity.ShopEntity;

/**
 * A purchase in a shop changed what the shops hold.
 */
public class OnShopSelectorRefresh {
    /**
     * The entity is kept as passed; the event never changes it.
     */
    private final ShopEntity shopEntity;

    public OnShopSelectorRefresh(ShopEntity shopEntity) {
        this.shopEntity = shopEntity;
    }
}
