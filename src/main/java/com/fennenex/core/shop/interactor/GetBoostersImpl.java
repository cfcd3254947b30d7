/*
 * Fetches equipment from Shop/getBoosters, sending only the tutorial flag as "1" or "0", and
 * passes the parsed items to onGetBoostersSuccess on the main thread.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;

import java.util.List;

import org.json.JSONObject;

public class GetBoostersImpl extends ShopInteractorImpl implements GetBoosters {
    private GetBoosters.Callback callback;

    @Override
    public void execute(boolean isTutorial, GetBoosters.Callback callback) {
        super.callback = this.callback = callback;
        load("Shop/getBoosters", form(isTutorial));
    }

    @Override
    protected void deliver(JSONObject answer, List<ShopItem> shopItems) {
        callback.onGetBoostersSuccess(shopItems);
    }
}
