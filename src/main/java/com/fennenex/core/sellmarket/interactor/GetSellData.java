package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

/**
 * Loads the player's sales on the market: the footballers on sale and the finished sales.
 */
public interface GetSellData extends Interactor {
    /**
     * Success gives, in one object, the footballers on sale and the finished sales.
     */
    void execute(GetSellDataCallback callback);

    interface GetSellDataCallback extends Interactor.Callback {
        void onGetSellDataSuccess(SellPlayersMarket sellPlayersMarket);
    }
}
