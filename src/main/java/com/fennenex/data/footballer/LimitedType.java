/*
 * Lets Gson read the strings "0", "1" and "2" as these three constants.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

public enum LimitedType {
    @SerializedName("0") NOT_LIMITED,
    @SerializedName("1") LIMITED,
    @SerializedName("2") PLAYER_OF_THE_DAY
}
