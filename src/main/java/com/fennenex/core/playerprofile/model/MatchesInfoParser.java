/*
 * Reads a player's matches information from the "Players" object of a server JSON response.
 */
package com.fennenex.core.playerprofile.model;

import com.fennenex.data.Data;
import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesInfoParser {

    private JSONObject jMatchesInfo;

    public MatchesInfoParser(JSONObject jMatchesInfo) {
        // Keeps only the nested "Players" object, so later reads resolve against it.
        this.jMatchesInfo = Data.getInstance(jMatchesInfo).getJSONObject("Players")
                .toJSONObject();
    }

    public MatchesInfo obtainMatchesInfo() {
        MatchesInfo matchesInfo = new MatchesInfo();
        // Copies the update time as a long.
        matchesInfo.setLastUpdate(Data.getInstance(jMatchesInfo).getLong("updatedAt").toLong());
        try {
            // The matches info arrives as a string that holds JSON and is parsed again into an
            // object.
            matchesInfo.setMatchesInfo(new JSONObject(Data.getInstance(jMatchesInfo).getString("matchesInfo")
                    .toString()));
        } catch (JSONException e) {
            // On a parse failure the trace is printed and the result is returned without matches
            // info.
            e.printStackTrace();
        }

        return matchesInfo;
    }
}
