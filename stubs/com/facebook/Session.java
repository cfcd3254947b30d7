// Stand-in for the Facebook SDK's Session: never opened (no Facebook here).
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Session {
    /** Told about state changes; here only ever about a failed login. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final Session ACTIVE = new Session();

    private SessionState state = SessionState.CREATED;

    /** Never null, never opened. */
    public static Session getActiveSession() {
        return ACTIVE;
    }

    /** Login always fails: the callback (if any) hears CLOSED_LOGIN_FAILED on the main looper; returns null (not opened). */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // Activity and allowLoginUI are ignored; the SDK would show its login UI instead.
        ACTIVE.reportLoginFailed(callback);
        return null;
    }

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return state != SessionState.CREATED;
    }

    public SessionState getState() {
        return state;
    }

    void reportLoginFailed(final StatusCallback callback) {
        state = SessionState.CLOSED_LOGIN_FAILED;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                callback.call(Session.this, SessionState.CLOSED_LOGIN_FAILED,
                        new Exception("Facebook login is not available"));
            }
        });
    }
}
