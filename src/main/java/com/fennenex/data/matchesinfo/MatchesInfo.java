/*
 * Mutable holder of the last matches JSON and its update time, set separately; the JSON starts
 * empty, and setMatchesInfo stores null as given.
 */
package com.fennenex.data.matchesinfo;

import org.json.JSONObject;

/**
 * A footballer's matches, as the server last counted them.
 */
public class MatchesInfo {
    private long lastUpdate;
    private JSONObject matchesInfo = new JSONObject();

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public JSONObject getMatchesInfo() {
        return matchesInfo;
    }

    public void setMatchesInfo(JSONObject matchesInfo) {
        this.matchesInfo = matchesInfo;
    }
}
