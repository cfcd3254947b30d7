/*
 * Fetches the last league match on the thread executor and reports back on the main thread.
 * execute stores the callback and schedules run, which posts an empty parameter map to
 * League/getLastMatch and parses the reply once for error status. The full JSON reaches the
 * callback only when no error is flagged.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetLastMatchImpl extends InteractorImpl implements GetLastMatch {
    private GetLastMatch.Callback callback;

    @Override
    public void execute(GetLastMatch.Callback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        try {
            String raw = Connect.getInstance().execute("League/getLastMatch", post);
            updateData(raw);
            EmptyEntity emptyEntity = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(emptyEntity);
            // Server-error status is reported first, so success is skipped for error replies; any
            // thrown exception becomes a connection error instead.
            if (!ErrorManager.isError(emptyEntity)) {
                notifyOnGetLastMatchSuccess(new JSONObject(raw));
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetLastMatchSuccess(final JSONObject jdata) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetLastMatchSuccess(jdata);
            }
        });
    }
}
