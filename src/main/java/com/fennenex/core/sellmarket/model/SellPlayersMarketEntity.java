package com.fennenex.core.sellmarket.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the sell market's requests.
 */
public class SellPlayersMarketEntity extends ServerResponse {
    /**
     * Gson fills this from the answer's "PlayersMarket" key. It stays null when the answer has no
     * such key.
     */
    @SerializedName("PlayersMarket") private SellPlayersMarket sellPlayersMarket;

    public SellPlayersMarket getSellPlayersMarket() {
        return sellPlayersMarket;
    }
}
