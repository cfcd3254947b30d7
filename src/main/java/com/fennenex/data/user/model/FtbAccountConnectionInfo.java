package com.fennenex.data.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The game's own account: the shields for linking one, and its id (below 1 when none).
 */
public class FtbAccountConnectionInfo {
    /**
     * A missing key leaves the id at 0, which counts as no linked account.
     */
    @SerializedName("escudos") private int coins;
    @SerializedName("id_cuenta_ftb") private long idFtbAccount;

    public int getCoins() {
        return coins;
    }

    public long getIdFtbAccount() {
        return idFtbAccount;
    }
}
