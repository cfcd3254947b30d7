package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;

public class UserRefreshImpl extends InteractorImpl implements UserRefresh {
    private UserRefresh.Callback callback;

    @Override
    public void execute(UserRefresh.Callback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            String raw = Connect.getInstance().execute("User/refresh", new HashMap<String, String>());
            udpateData(raw);
            EmptyEntity emptyEntity = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(emptyEntity);
            if (!ErrorManager.isError(emptyEntity)) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUserRefreshed();
                        }
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
