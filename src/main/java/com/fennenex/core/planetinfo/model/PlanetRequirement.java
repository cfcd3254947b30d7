package com.fennenex.core.planetinfo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One thing the player must reach for the next planet, with how far they have got.
 */
public class PlanetRequirement {
    @SerializedName("title") private String title;
    /**
     * Counts toward total, as in 3 of 5; completed is read from the answer as given, not worked
     * out from these two.
     */
    @SerializedName("progress") private int progress;
    @SerializedName("total") private int total;
    @SerializedName("completed") private boolean completed;

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCompleted() {
        return completed;
    }
}
