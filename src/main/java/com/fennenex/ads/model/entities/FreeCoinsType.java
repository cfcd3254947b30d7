package com.fennenex.ads.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a free-coins offer, by the name the server gives it.
 */
public enum FreeCoinsType {
    UNKNOWN,
    @SerializedName("tapjoy") TAPJOY,
    @SerializedName("supersonic") SUPERSONIC,
    @SerializedName("video") VIDEO
}
