/*
 * Defines a background unit of work that runs on a thread and turns failures into
 * onInteractorException. The nested Callback lists the notices an interactor sends to the UI:
 * connection and server errors, level-ups, buy messages and tracking refreshes.
 */
package com.fennenex.executor;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;

import org.json.JSONObject;

public interface Interactor extends Runnable {
    void run();

    void onInteractorException(Exception exception);

    interface Callback {

        void onConnectionError(boolean withErrorDialog, String errorDescription);

        void onStatusServerError(ServerResponse response);

        void onStatusServerError(JSONObject jData);

        void updateAppsFlyer();

        void updateBuyMessage(BuyMessage buyMessage);

        void updateLevelUp();

        void launchPlanetLevelUp();
    }
}
