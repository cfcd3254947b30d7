/*
 * Fetches the sell data for the players market and reports it on the main thread. It follows the
 * same path as the collect-sell interactor: the request with no parameters goes to the server, the
 * raw response goes to updateData, then Gson parses it into an entity. Failures at any step become
 * a connection error, server errors go through notifyStatusServerError, and a clean entity reaches
 * onGetSellDataSuccess.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.core.sellmarket.model.SellPlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GetSellDataImpl extends InteractorImpl implements GetSellData {
    //---------------------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------------------

    private GetSellDataCallback callback;


    //---------------------------------------------------------------------------------------
    // Execute
    //---------------------------------------------------------------------------------------

    @Override
    public void execute(GetSellDataCallback callback) {
        // The callback is stored in both fields before run() can read either.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // The request carries no parameters.
        Map<String, String> post = new HashMap<>();
        String raw = null;
        try {
            raw = Connect.getInstance().execute("PlayersMarket/getSellData", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(raw);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        SellPlayersMarketEntity sellPlayersMarketEntity;
        try {
            sellPlayersMarketEntity = gson.fromJson(raw, SellPlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // The server-error check runs first, and success is reported only when ErrorManager finds
        // no error.
        try {
            notifyStatusServerError(sellPlayersMarketEntity);
            if (!ErrorManager.isError(sellPlayersMarketEntity)) {
                notifyOnSellDataSuccess(sellPlayersMarketEntity.getSellPlayersMarket());
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    //---------------------------------------------------------------------------------------
    // Notify
    //---------------------------------------------------------------------------------------

    private void notifyOnSellDataSuccess(final SellPlayersMarket sellPlayersMarket) {
        // The result is final so the posted runnable can capture it for the main thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetSellDataSuccess(sellPlayersMarket);
            }
        });
    }
}
