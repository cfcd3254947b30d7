// Stand-in for the Tapjoy SDK: it keeps what the game tells it; nothing leaves the machine.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    private static int userLevel;
    private static String sdkKey;

    public static void setUserLevel(int level) {
        userLevel = level;
    }

    /** There is no Tapjoy service here: the listener is told the connection failed, on the main thread. */
    public static void connect(Context context, String key, Hashtable<String, ?> flags, final TJConnectListener listener) {
        // The key is kept but the flags are ignored.
        sdkKey = key;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectFailure();
                }
            }
        });
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
