package com.fennenex.core.fans.mvp.model.prizes;

import com.google.gson.annotations.SerializedName;

/**
 * What a fans prize gives: shields (type 1), cash (type 2), or an item (types 3 and 4) described
 * by its data.
 */
public class Reward {
    /**
     * Gson leaves this null when the answer has no "datos", so read it only for the item types.
     */
    @SerializedName("tipo") private int type;
    @SerializedName("cantidad") private int quantity;
    @SerializedName("datos") private RewardData data;

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public RewardData getData() {
        return data;
    }
}
