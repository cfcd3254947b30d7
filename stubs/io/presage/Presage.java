// Stand-in for the Ogury/Presage SDK: it never finds an ad (no ad SDK here).
package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.utils.IADHandler;

public class Presage {
    private static Presage instance;

    private Context context;

    private Presage() {
    }

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void start() {
    }

    /** Reports "ad not found" later, on the main thread. */
    public void adToServe(String type, final IADHandler handler) {
        // The type is ignored here; every call ends in onAdNotFound, never onAdFound.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onAdNotFound();
                }
            }
        });
    }
}
