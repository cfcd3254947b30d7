/*
 * Posts a purchase to Shop/buyItem with the tutorial flag, the shop type in lowercase and the
 * item's id, then passes the updated item list and the server's title and message to
 * onBoughtItemShop on the main thread.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BuyItemShopImpl extends ShopInteractorImpl implements BuyItemShop {
    private BuyItemShop.Callback callback;

    @Override
    public void execute(ShopType shopType, ShopItem shopItem, boolean tutorial, BuyItemShop.Callback callback) {
        // Both fields get the same callback: the typed one is used by deliver, the inherited one
        // by the base class.
        super.callback = this.callback = callback;
        Map<String, String> form = form(tutorial);
        form.put("tipo", shopType.name().toLowerCase(Locale.ROOT));
        // The numeric id is sent as text, for example 42 becomes "42".
        form.put("id_item", "" + shopItem.getId());
        load("Shop/buyItem", form);
    }

    /**
     * The answer's title and message tell what was bought.
     */
    @Override
    protected void deliver(JSONObject answer, List<ShopItem> shopItems) {
        callback.onBoughtItemShop(new ShopEntity(shopItems, BuyMessage.newInstance(answer)));
    }
}
