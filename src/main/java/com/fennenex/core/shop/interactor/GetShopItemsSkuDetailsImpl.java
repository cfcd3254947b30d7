/*
 * Fetches the coins or cash store products from Shop/getStoreItems, sending only the shop type and
 * no tutorial flag. In the background, prepare gives each item its store listing and marks the
 * item whose id matches an active rookie promotion's product id. After the items are delivered,
 * the countdown timer starts only if some item was marked.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GetShopItemsSkuDetailsImpl extends ShopInteractorImpl implements GetShopItemsSkuDetails {
    private GetShopItemsSkuDetails.Callback callback;
    private ShopType shopType;
    /**
     * Written in prepare on the background thread and read in deliver on the main thread.
     */
    private boolean hasRookiePromotion;

    @Override
    public void execute(ShopType shopType, GetShopItemsSkuDetails.Callback callback) {
        super.callback = this.callback = callback;
        this.shopType = shopType;
        Map<String, String> form = new HashMap<>();
        form.put("tipo", shopType.name().toLowerCase(Locale.ROOT));
        load("Shop/getStoreItems", form);
    }

    @Override
    protected void prepare(JSONObject answer, List<ShopItem> shopItems) {
        Promotion promotion = callback.obtainRookiePromotion();
        // A null promotion, a promotion of another kind or an inactive rookie one all yield null,
        // so no item gets marked.
        RookiePromotion rookiePromotion = promotion instanceof RookiePromotion && ((RookiePromotion) promotion).isActive()
                ? (RookiePromotion) promotion : null;
        for (ShopItem shopItem : shopItems) {
            shopItem.setSkuDetails(callback.obtainSkuDetails(shopItem.getSku()));
            // Ids are compared with ==, so a promotion whose product id is 7 marks the item whose
            // id is 7.
            if (rookiePromotion != null && rookiePromotion.getProductId() == shopItem.getId()) {
                shopItem.setRookiePromotion(rookiePromotion);
                hasRookiePromotion = true;
            }
        }
    }

    @Override
    protected void deliver(JSONObject answer, List<ShopItem> shopItems) {
        callback.onGetShopItems(shopType, shopItems);
        if (hasRookiePromotion) {
            callback.startRookiePromotionTimer();
        }
    }
}
