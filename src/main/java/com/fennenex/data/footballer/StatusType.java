package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

/**
 * What a footballer is doing; the server sends it as "convocado".
 */
public enum StatusType {
    /**
     * Has no server number, so "convocado" never reads as it.
     */
    UNKNOWN,
    @SerializedName("0") IDLE,
    @SerializedName("1") CALLED_UP,
    @SerializedName("2") IMPROVING
}
