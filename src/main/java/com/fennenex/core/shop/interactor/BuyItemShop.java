package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

/**
 * Buys an item of a shop with the player's coins or cash; in a tutorial the server lets it go
 * without the price.
 */
public interface BuyItemShop extends Interactor {
    /**
     * tutorial goes out as "1" or "0". The callback gets the shop's new list and the server's
     * message.
     */
    void execute(ShopType shopType, ShopItem shopItem, boolean tutorial, Callback callback);

    interface Callback extends Interactor.Callback {
        void onBoughtItemShop(ShopEntity shopEntity);
    }
}
