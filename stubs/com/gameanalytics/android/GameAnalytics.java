// Stand-in for the GameAnalytics Android SDK (V1): settings stay in memory, events only go to the log; nothing is sent.
package com.gameanalytics.android;

import android.content.Context;
import android.util.Log;

/**
 * The secret key is dropped, and the stored log level and send interval change nothing, unlike the
 * real SDK, where they steer logging and sending.
 */
public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    private static String gameKey;
    private static String build;
    private static int debugLogLevel;
    private static int sendEventsInterval;
    private static boolean sessionStarted;

    public static void initialise(Context context, String secretKey, String key, String buildName) {
        gameKey = key;
        build = buildName;
    }

    public static void setDebugLogLevel(int level) {
        debugLogLevel = level;
    }

    public static void setSendEventsInterval(int millis) {
        sendEventsInterval = millis;
    }

    /** The stand-in installs no crash handler. */
    public static void logUnhandledExceptions() {
    }

    public static void startSession(Context context) {
        sessionStarted = true;
    }

    public static void stopSession() {
        sessionStarted = false;
    }

    public static void newDesignEvent(String eventId, float value) {
        Log.d(TAG, "design event (kept local): " + eventId + " = " + value);
    }

    public static void newBusinessEvent(String eventId, String currency, int amount, String area,
            float x, float y, float z) {
        Log.d(TAG, "business event (kept local): " + eventId + " " + amount + " " + currency + " " + area);
    }
}
