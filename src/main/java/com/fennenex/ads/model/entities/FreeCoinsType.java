package com.fennenex.ads.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a free-coins offer, by the name the server gives it: a video, an offerwall, or an
 * account to connect.
 */
public enum FreeCoinsType {
    /**
     * Has no server name; names not listed here read as null and getType turns them into UNKNOWN.
     * The server's "ftb" maps to FTBACCOUNT.
     */
    UNKNOWN,
    @SerializedName("tapjoy") TAPJOY,
    @SerializedName("supersonic") SUPERSONIC,
    @SerializedName("video") VIDEO,
    @SerializedName("mail") MAIL,
    @SerializedName("facebook") FACEBOOK,
    @SerializedName("ftb") FTBACCOUNT
}
