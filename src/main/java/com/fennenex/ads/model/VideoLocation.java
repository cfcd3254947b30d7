/*
 * Video placement locations keyed by a string id, with Gson naming on FREE_COINS. getVideoLocation
 * compares ids with equals, so matching is case-sensitive, and a null or unmatched id returns
 * UNKNOWN.
 */
package com.fennenex.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum VideoLocation {
    UNKNOWN("unknown"),
    @Expose @SerializedName("free_coins") FREE_COINS("free_coins");

    private final String value;

    VideoLocation(String value) {
        this.value = value;
    }

    public static VideoLocation getVideoLocation(String typeId) {
        VideoLocation[] types = VideoLocation.values();

        for (VideoLocation type : types) {
            boolean areEquals = type.getId().equals(typeId);
            if (areEquals) return type;
        }

        return UNKNOWN;
    }

    public String getId() {
        return value;
    }
}
