package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

/**
 * Collects the price of a finished sale; the answer holds the sales left.
 */
public interface CollectSell extends Interactor {
    /**
     * footballerId picks the finished sale to collect; success gives the sales that remain.
     */
    void execute(int footballerId, CollectSellCallback callback);

    interface CollectSellCallback extends Interactor.Callback {
        void onCollectSellSuccess(SellPlayersMarket sellPlayersMarket);
    }
}
