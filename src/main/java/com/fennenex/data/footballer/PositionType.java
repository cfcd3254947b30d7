package com.fennenex.data.footballer;

import com.google.gson.annotations.SerializedName;

public enum PositionType {
    @SerializedName("1") GOALKEEPER,
    @SerializedName("2") DEFENSE,
    @SerializedName("3") MIDFIELDER,
    @SerializedName("4") FORWARD
}
