package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;

/**
 * Asks the server which game to load for this licence and version.
 */
public interface LoadCanvasUrl extends Interactor {
    /**
     * Answers through the callback with the configuration or, when the request fails,
     * notifyConnectionError.
     */
    void execute(LoadCanvasUrlCallback callback);

    interface LoadCanvasUrlCallback extends Interactor.Callback {
        void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration);

        void notifyConnectionError();
    }
}
