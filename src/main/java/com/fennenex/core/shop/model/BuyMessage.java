package com.fennenex.core.shop.model;

import org.json.JSONObject;

/**
 * The message the server attaches to the player's data after a purchase ("usuario.mensaje").
 */
public class BuyMessage {
    private String title;
    private String message;

    /**
     * Missing keys become empty strings, never null.
     */
    public static BuyMessage newInstance(JSONObject jMessage) {
        BuyMessage buyMessage = new BuyMessage();
        buyMessage.title = jMessage.optString("titulo");
        buyMessage.message = jMessage.optString("mensaje");
        return buyMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
