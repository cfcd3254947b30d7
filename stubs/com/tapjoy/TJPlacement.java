// Stand-in for Tapjoy's TJPlacement: content never arrives, so it is never ready and show does nothing.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /** Reports a "no fill" request failure later, on the main thread. */
    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(0, "no fill"));
                }
            }
        });
    }

    public boolean isContentReady() {
        return false;
    }

    /**
     * Does nothing here, unlike Tapjoy's, which shows ready content.
     */
    public void showContent() {
    }
}
