/*
 * Signs the device in on the executor's thread and stores what the answer carries in shared static
 * state. The ticket goes into Config, and the config block is loaded into Config. The "publicidad"
 * block feeds both ad stacks. Only after all of that does the home data reach the callback, on the
 * main thread.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.adscomponent.AdsConfig;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.executor.ServerInteractorImpl;
import com.fennenex.fmfootball2015.BuildConfig;
import com.fennenex.libftbads.AdsManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts Login/login and takes up the answer: the ticket, the configuration with the planets, and
 * the ad block for both ad stacks, before the home data reaches the callback.
 */
public class LoginImpl extends ServerInteractorImpl implements Login {
    private LoginCallback callback;
    private String deviceId;

    @Override
    public void execute(String deviceId, LoginCallback callback) {
        // The callback is stored both here and in the base class, so the base class's error
        // reports and onLoggedIn go to the same listener.
        super.callback = this.callback = callback;
        this.deviceId = deviceId;
        // The executor calls run(); the fields set above are its only input.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("uid", deviceId);
        post.put("lic", "" + Config.lic);
        post.put("version", BuildConfig.VERSION_NAME);
        final JSONObject jLogin = post("Login/login", post);
        // A null answer ends the run without calling onLoggedIn.
        if (jLogin == null) return;
        try {
            // The steps apply in order and are not rolled back. For example, if "publicidad" is
            // missing, the ticket and config are already set when the error is reported.
            Config.ticket = jLogin.getString("ticket");
            Config.load(Data.getInstance(jLogin).getJSONObject("config").toJSONObject());
            // A new session knows the player's league only once it is loaded.
            LeaguesInfo.getInstance().update(null);
            // One ad block feeds three consumers: a Gson-mapped AdEntity for AdsManagerSingleton,
            // the raw JSON for AdsConfig, and its "coins_gratis" array for AdsManager.
            JSONObject jAds = Data.getInstance(jLogin).getJSONObject("publicidad").toJSONObject();
            AdsManagerSingleton.update(gson.fromJson(jAds.toString(), AdEntity.class));
            AdsConfig.add(jAds);
            JSONArray freeCoins = Data.getInstance(jAds).getJSONArray("coins_gratis").toJSONArray();
            List<JSONObject> itemsOrder = new ArrayList<>();
            // Copies the array into a list in the same order, so AdsManager keeps the server's
            // order of offers.
            for (int i = 0; i < freeCoins.length(); i++) {
                itemsOrder.add(freeCoins.getJSONObject(i));
            }
            AdsManager.getInstance().setItemsOrder(itemsOrder);

            final JSONObject homeData = Data.getInstance(jLogin).getJSONObject("datos_home").toJSONObject();
            // Handed to the main thread so the callback may touch views.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoggedIn(homeData);
                }
            });
        } catch (Exception e) {
            // Any exception, such as a missing key, is reported as a connection error carrying the
            // exception's message.
            notifyOnConnectionError(e.getMessage());
        }
    }
}
