package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

/**
 * A league round's screen.
 */
public interface LeagueRoundView extends BaseView {
    /**
     * Shows the result of a match the server sent.
     */
    void launchChallengeResult(JSONObject league);
}
