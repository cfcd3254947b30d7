/*
 * Contract for fetching the last league match asynchronously, with the JSON delivered through
 * Callback.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetLastMatch extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetLastMatchSuccess(JSONObject jLeague);
    }
}
