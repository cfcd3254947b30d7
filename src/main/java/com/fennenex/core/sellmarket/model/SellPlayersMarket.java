package com.fennenex.core.sellmarket.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's footballers on the market, each with its price ("precio") and the seconds left on
 * sale ("fin_subasta"); a sale whose time is up is finished and its price can be collected.
 */
public class SellPlayersMarket {
    /**
     * Stays empty when the answer has no "ventas"; a sale whose "fin_subasta" has run out is
     * finished.
     */
    @SerializedName("ventas") private List<Footballer> sales = new ArrayList<>();

    public List<Footballer> getSales() {
        return sales;
    }
}
