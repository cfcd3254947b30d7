/*
 * Runs on the executor thread: it posts League/getInfo and stores the answer's League object in
 * the LeaguesInfo singleton. It then moves to the main thread to report to the callback that
 * execute saved.
 */
package com.fennenex.view.leaguebanner.interactor;

import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.data.Data;
import com.fennenex.executor.ServerInteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Asks the server for the player's league (League/getInfo), keeps it in LeaguesInfo and tells
 * the game it changed (UpdateLeague).
 */
public class UpdateLeagueInfoImpl extends ServerInteractorImpl implements UpdateLeagueInfo {
    private UpdateLeagueInfoCallback leagueCallback;

    @Override
    public void execute(UpdateLeagueInfoCallback callback) {
        leagueCallback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        JSONObject answer = post("League/getInfo", null);
        // A null answer leaves league null, which takes the error branch below, so LeaguesInfo is
        // only updated with a league that arrived.
        final JSONObject league = answer == null ? null : Data.getInstance(answer).getJSONObject("League").toJSONObject();
        if (league != null) {
            LeaguesInfo.getInstance().update(league);
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (league == null) {
                    leagueCallback.onRefreshError();
                } else {
                    leagueCallback.onLeagueInfoRefreshed(league);
                    // UpdateLeague is posted only after a success, once LeaguesInfo already holds
                    // the new data, so subscribers read it fresh.
                    EventBus.getDefault().post(new UpdateLeague());
                }
            }
        });
    }
}
