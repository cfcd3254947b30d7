package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.SerializedName;

/**
 * A match of a league round, as the rounds hold it: the home side and the away side.
 */
public class LeagueMatch {
    /**
     * Gson fills each side from "local" and "visitante"; a missing side stays null.
     */
    @SerializedName("local") private MatchUser homeUser;
    @SerializedName("visitante") private MatchUser awayUser;

    public MatchUser getHomeUser() {
        return homeUser;
    }

    public MatchUser getAwayUser() {
        return awayUser;
    }
}
