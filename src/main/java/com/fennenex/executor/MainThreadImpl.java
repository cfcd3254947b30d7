/*
 * Posts each runnable to a Handler on the main looper, so it runs later on the UI thread, in
 * posting order.
 */
package com.fennenex.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadImpl implements MainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
