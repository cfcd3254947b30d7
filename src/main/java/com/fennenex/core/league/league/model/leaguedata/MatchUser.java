package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.SerializedName;

/**
 * One side of a league match: the player and their club.
 */
public class MatchUser {
    @SerializedName("id") private int id;
    /**
     * The club's id; id is the player's own.
     */
    @SerializedName("id_franquicia") private int franchiseId;
    @SerializedName("nombre") private String name;

    public int getId() {
        return id;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public String getName() {
        return name;
    }
}
