/*
 * Contract for refreshing the league: execute starts it, and the callback hears either the league
 * object or an error, and also supplies a context.
 */
package com.fennenex.view.leaguebanner.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

/**
 * Loads the player's league data into LeaguesInfo.
 */
public interface UpdateLeagueInfo extends Interactor {
    void execute(UpdateLeagueInfoCallback callback);

    interface UpdateLeagueInfoCallback {
        void onLeagueInfoRefreshed(JSONObject jLeagueInfo);

        void onRefreshError();

        Context getCustomContext();
    }
}
