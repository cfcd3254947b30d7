/*
 * Runs the user refresh request on a background thread and reports back on the main thread.
 * execute stores the callback, then hands this object to threadExecutor, whose run posts to
 * "User/refresh".
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.executor.ServerInteractorImpl;

import java.util.HashMap;

public class UserRefreshImpl extends ServerInteractorImpl implements UserRefresh {
    private UserRefresh.Callback callback;

    @Override
    public void execute(UserRefresh.Callback callback) {
        // Sets the base class's callback as well as this one, so both refer to the same listener.
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // A null result from post means no answer came, and then onUserRefreshed is not called
        // here.
        if (post("User/refresh", new HashMap<String, String>()) != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onUserRefreshed();
                    }
                }
            });
        }
    }
}
