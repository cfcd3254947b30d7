package com.fennenex.data.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The anonymous player: the shields for validating an e-mail, and whether it is validated (1).
 */
public class AnonymousConnectionInfo {
    /**
     * A missing key leaves this at 0, which reads as not validated.
     */
    @SerializedName("escudos") private int coins;
    @SerializedName("validado") private int validated;

    public int getCoins() {
        return coins;
    }

    public int getValidated() {
        return validated;
    }
}
