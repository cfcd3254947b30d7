package com.fennenex.data.deeplink.interactor;

import com.fennenex.executor.Interactor;

/**
 * Sends a deep link's id to the server, which does what the link stands for.
 */
public interface ProcessLink extends Interactor {
    void execute(int deepLinkId, Callback callback);

    interface Callback extends Interactor.Callback {
        /**
         * Called once processing is done; it carries no result.
         */
        void onProcessedLink();
    }
}
