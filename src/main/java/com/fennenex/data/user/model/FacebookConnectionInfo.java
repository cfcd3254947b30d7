package com.fennenex.data.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook sign-in: the shields for linking it, and the linked Facebook id (below 1 when none).
 */
public class FacebookConnectionInfo {
    /**
     * A missing key leaves the id at 0, which counts as no linked account.
     */
    @SerializedName("escudos") private int coins;
    @SerializedName("id_facebook") private long idFacebook;

    public int getCoins() {
        return coins;
    }

    public long getIdFacebook() {
        return idFacebook;
    }
}
