package com.fennenex.ads.adscapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Until when all placements are blocked, and until when each one is, in epoch seconds.
 */
public class Capping<T> {
    /**
     * 0 when the reply leaves it out. placements is then null, not empty.
     */
    @SerializedName("time_to_block") private long timeToBlock;
    @SerializedName("placements") private Map<T, Long> placements;

    public long getTimeToBlock() {
        return timeToBlock;
    }

    public Map<T, Long> getPlacements() {
        return placements;
    }
}
