// Stand-in for AppsFlyer's AppsFlyerLib (old static API): settings stay in memory, events only go to the log; nothing is sent.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";

    private static String appsFlyerKey;
    private static String currencyCode;
    private static String appId;
    private static String appUserId;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppUserId(String id) {
        appUserId = id;
    }

    public static void sendTracking(Context context) {
        // Sends nothing; the library reports the install or launch to AppsFlyer.
        Log.d(TAG, "sendTracking (kept local)");
    }

    /** There is no attribution here: the listener is told so later, on the main thread. */
    public static void registerConversionListener(Context context, final AppsFlyerConversionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInstallConversionFailure("no attribution here");
                }
            }
        });
    }

    public static void sendTrackingWithEvent(Context context, String key, String eventName, String eventValue) {
        Log.d(TAG, "event (kept local): " + eventName + " = " + eventValue + " " + currencyCode);
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event (kept local): " + eventName + " " + eventValues);
    }
}
