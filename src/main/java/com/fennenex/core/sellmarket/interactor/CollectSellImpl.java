/*
 * Sends a collect-sell request for one footballer and reports the outcome on the main thread.
 * execute() stores the id and callback, then passes itself to the thread executor, whose run()
 * posts the id and feeds the raw response to updateData. The response is then parsed with Gson.
 * IO, JSON and Gson errors are each turned into a connection error, and a server error is handed
 * to notifyStatusServerError. Only an error-free entity reaches onCollectSellSuccess.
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

public class CollectSellImpl extends InteractorImpl implements CollectSell {
    //---------------------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------------------

    private CollectSellCallback callback;
    /**
     * Written by execute() and read later by run().
     */
    private int footballerId;


    //---------------------------------------------------------------------------------------
    // Execute
    //---------------------------------------------------------------------------------------

    @Override
    public void execute(int footballerId, CollectSellCallback callback) {
        // Both the inherited callback field and the typed one are set before scheduling, so they
        // are in place when run() executes.
        super.callback = callback;
        this.callback = callback;
        this.footballerId = footballerId;
        threadExecutor.run(this);
    }

    //---------------------------------------------------------------------------------------
    // Run
    //---------------------------------------------------------------------------------------

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // The id is sent as its decimal string.
        post.put("id", "" + footballerId);
        String raw = null;
        try {
            raw = Connect.getInstance().execute("PlayersMarket/collectSell", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // If updateData throws, the connection error is reported and the response is never
            // parsed into an entity.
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

        try {
            // Any exception here, even one thrown by the success step, is reported as a connection
            // error.
            notifyStatusServerError(sellPlayersMarketEntity);
            if (!ErrorManager.isError(sellPlayersMarketEntity)) {
                notifyOnCollectSellSuccess(sellPlayersMarketEntity.getSellPlayersMarket());
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    //---------------------------------------------------------------------------------------
    // Notify
    //---------------------------------------------------------------------------------------

    private void notifyOnCollectSellSuccess(final SellPlayersMarket sellPlayersMarket) {
        // Hands the result to the main thread so the callback runs there and not on the executor's
        // thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectSellSuccess(sellPlayersMarket);
            }
        });
    }
}
