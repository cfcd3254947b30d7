package com.fennenex.core.shop.model.shopentity;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shopselector.model.ShopItem;

import java.util.List;

/**
 * What a purchase brings back: the shop's list as it stands now and the server's message.
 */
public class ShopEntity {
    private final List<ShopItem> updatedShopItems;
    private final BuyMessage buyMessage;

    /**
     * Both parts are kept as given, null included.
     */
    public ShopEntity(List<ShopItem> updatedShopItems, BuyMessage buyMessage) {
        this.updatedShopItems = updatedShopItems;
        this.buyMessage = buyMessage;
    }

    public List<ShopItem> getUpdatedShopItems() {
        return updatedShopItems;
    }

    public BuyMessage getBuyMessage() {
        return buyMessage;
    }
}
