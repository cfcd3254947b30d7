/*
 * Lets Gson read the strings "0" and "1" as the two feet.
 */
package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

public enum FootType {
    @SerializedName("0") RIGHT_FOOTED,
    @SerializedName("1") LEFT_FOOTED
}
