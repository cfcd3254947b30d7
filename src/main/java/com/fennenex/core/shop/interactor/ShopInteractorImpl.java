package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Data;
import com.fennenex.executor.ServerInteractorImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the shop's interactors: one post to a shop endpoint whose answer lists the shop's
 * items; the items go to deliver on the main thread.
 */
abstract class ShopInteractorImpl extends ServerInteractorImpl {
    /**
     * load sets both fields just before the background run, and run reads them.
     */
    private String endpoint;
    private Map<String, String> form;

    /**
     * Starts the post in the background.
     */
    protected void load(String endpoint, Map<String, String> form) {
        this.endpoint = endpoint;
        this.form = form;
        threadExecutor.run(this);
    }

    /**
     * Every shop form starts with tutorial set to "1" or "0"; callers add their own fields.
     */
    protected static Map<String, String> form(boolean tutorial) {
        Map<String, String> form = new HashMap<>();
        form.put("tutorial", tutorial ? "1" : "0");
        return form;
    }

    @Override
    public void run() {
        final JSONObject answer = post(endpoint, form);
        // A null answer ends the run here: neither prepare nor deliver is called.
        if (answer == null) return;
        // The answer's "items" array is turned back into text and parsed by Gson into ShopItems.
        final List<ShopItem> shopItems = gson.fromJson(Data.getInstance(answer).getJSONArray("items").toJSONArray().toString(),
                new TypeToken<ArrayList<ShopItem>>() { }.getType());
        // Still on the background thread, so prepare may make slow calls; deliver is posted only
        // after it returns.
        prepare(answer, shopItems);
        mainThread.post(() -> deliver(answer, shopItems));
    }

    /**
     * Works on the items in the background before they are delivered.
     */
    protected void prepare(JSONObject answer, List<ShopItem> shopItems) {
    }

    protected abstract void deliver(JSONObject answer, List<ShopItem> shopItems);
}
