package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

/**
 * Signs the device's player in: the session, the player, the configuration, the planets and the
 * ads come with the answer.
 */
public interface Login extends Interactor {
    void execute(String deviceId, LoginCallback callback);

    interface LoginCallback extends Interactor.Callback {
        /**
         * LoginImpl calls it on the main thread with the "datos_home" object.
         */
        void onLoggedIn(JSONObject homeData);
    }
}
