package com.fennenex.view.leaguebanner.model;

/**
 * The player's league data.
 */
public class LeaguesInfo {
    private static final LeaguesInfo INSTANCE = new LeaguesInfo();

    private boolean hasLeagueInfo;

    public static LeaguesInfo getInstance() {
        return INSTANCE;
    }

    public boolean hasLeagueInfo() {
        return hasLeagueInfo;
    }
}
