/*
 * Fetches energy from Shop/getEnergies, sending only the tutorial flag as "1" or "0", and passes
 * the parsed items to onGetEnergiesSuccess on the main thread.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;

import java.util.List;

import org.json.JSONObject;

public class GetEnergiesImpl extends ShopInteractorImpl implements GetEnergies {
    private GetEnergies.Callback callback;

    @Override
    public void execute(boolean isTutorial, GetEnergies.Callback callback) {
        super.callback = this.callback = callback;
        load("Shop/getEnergies", form(isTutorial));
    }

    @Override
    protected void deliver(JSONObject answer, List<ShopItem> shopItems) {
        callback.onGetEnergiesSuccess(shopItems);
    }
}
