/*
 * Keeps a user ID and forwards tracking to the AppsFlyer library once the server-driven Config
 * flag allows it. initialize must come before startTracking for the user ID to be sent.
 * startTracking sets Config.is_appsflyer_started, which trackEvent checks, so events sent before
 * tracking starts are dropped. The conversion listener stores the install's attribution data for
 * getConversionData.
 */
package com.fennenex.controllers.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.fennenex.data.Config;

import java.util.Map;

import org.json.JSONObject;

/**
 * Install attribution and in-app events through AppsFlyer, when the server turns it on.
 */
public class AppsFlyerManager {
    private String userId;
    private JSONObject conversionData;

    public void initialize(String imei, String androidId, String userId) {
        this.userId = userId;
    }

    public void startTracking(Application application, String key) {
        // When the flag is off, nothing is registered and the started flag is left untouched.
        if (!Config.config_appsflyer_abierto) return;
        AppsFlyerLib.setAppsFlyerKey(key);
        AppsFlyerLib.setAppUserId(userId);
        AppsFlyerLib.sendTracking(application);
        AppsFlyerLib.registerConversionListener(application, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> data) {
                // Replaces any earlier data, turning the library's map into a JSONObject of string
                // values.
                conversionData = new JSONObject(data);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }
        });
        // Set only after the key, user ID and listener are in place, so trackEvent sends nothing
        // before that point.
        Config.is_appsflyer_started = true;
    }

    /**
     * Null until AppsFlyer has attributed the install.
     */
    public JSONObject getConversionData() {
        return conversionData;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (Config.is_appsflyer_started) {
            AppsFlyerLib.trackEvent(context, eventName, eventValues);
        }
    }
}
