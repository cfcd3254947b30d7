package com.fennenex.core.shop.interactor;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;
import com.fennenex.model.promotions.Promotion;

import java.util.List;

/**
 * Asks the server for the store products of the coins or cash shop and gives each its store
 * listing; the product of an open rookie offer is marked with it.
 */
public interface GetShopItemsSkuDetails extends Interactor {
    /**
     * The type is sent as "tipo" and handed back with the items. This request carries no tutorial
     * flag.
     */
    void execute(ShopType shopType, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetShopItems(ShopType shopType, List<ShopItem> shopItems);

        /**
         * Called in the background: the store's listing may take a while.
         */
        SkuDetails obtainSkuDetails(String skuCode);

        Promotion obtainRookiePromotion();

        /**
         * Called only when some item got the promotion.
         */
        void startRookiePromotionTimer();
    }
}
