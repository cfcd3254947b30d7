package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.executor.Interactor;

/**
 * Asks the server for the player's current data.
 */
public interface UserRefresh extends Interactor {
    /**
     * The callback hears only of an answered refresh, and hears of it on the main thread.
     */
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onUserRefreshed();
    }
}
