package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

public enum PositionType {
    @SerializedName("1") GOALKEEPER,
    @SerializedName("2") DEFENSE,
    @SerializedName("3") MIDFIELDER,
    @SerializedName("4") FORWARD;

    /**
     * The position the server numbers 1 to 4; null for any other number.
     */
    public static PositionType getPositionType(int position) {
        // This relies on the declaration order matching the server's 1 to 4, so reordering breaks
        // it.
        return position >= 1 && position <= values().length ? values()[position - 1] : null;
    }
}
