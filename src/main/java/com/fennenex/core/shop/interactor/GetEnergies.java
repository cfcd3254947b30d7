/*
 * Its callback receives the energy list parsed from the server's answer, or is not called when the
 * answer is null.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Asks the server for the energy on sale.
 */
public interface GetEnergies extends Interactor {
    void execute(boolean isTutorial, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetEnergiesSuccess(List<ShopItem> shopItems);
    }
}
