/*
 * Fetches the launcher's canvas configuration. execute records the start time and callback and
 * queues run on the thread executor. run posts the license and app version to FTBConfig/getUrl,
 * applies the shared updateData and waits out a minimum delay. It then parses the same raw text
 * into a CanvasConfiguration, passes it to the server-error check and, when there is no error,
 * delivers it to onCanvasUrlLoaded on the main thread.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoadCanvasUrlImpl extends InteractorImpl implements
        LoadCanvasUrl {
    private static final int WAITING_TIME = 2000;

    /**
     * Kept apart from the inherited Callback-typed field so the launcher-specific methods can be
     * called; execute fills both fields.
     */
    private LoadCanvasUrlCallback callback;
    private Gson gson = new GsonBuilder().create();

    private long startTime;
    private int license;
    private String appVersion;

    public LoadCanvasUrlImpl(int license, String appVersion) {
        this.license = license;
        this.appVersion = appVersion;
    }

    @Override
    public void run() {
        String raw;
        Map<String, String> post = new HashMap<>();
        post.put("lic", "" + license);
        post.put("version", appVersion);
        try {
            raw = Connect.getInstance().execute("FTBConfig/getUrl", post);
        } catch (IOException e) {
            notifyConnectionError();
            return;
        }

        try {
            // A body that is not JSON stops here with the same connection-error notice as a failed
            // request.
            updateData(raw);
        } catch (JSONException e) {
            notifyConnectionError();
            return;
        }

        waitForBrand();
        CanvasConfiguration canvasConfiguration ;

        try {
            canvasConfiguration = gson.fromJson(raw, CanvasConfiguration.class);
            canvasConfiguration.setRawResponse(raw);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // The configuration always goes to the error check first; onCanvasUrlLoaded follows only
        // when ErrorManager reports no error.
        notifyStatusServerError(canvasConfiguration);
        if (!ErrorManager.isError(canvasConfiguration)) {
            notifyOnCanvasUrlLoaded(canvasConfiguration);
        }
    }

    /**
     * Sleeps in one-second steps until WAITING_TIME has passed since execute set startTime, and
     * the do-while always sleeps at least once. Example: a request that took 500 ms wakes at 1500
     * ms, which is still under 2000, so it sleeps again to about 2500 ms. An interrupt is printed
     * and the wait continues.
     */
    private void waitForBrand() {
        do {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (System.currentTimeMillis() - startTime < WAITING_TIME);
    }

    private void notifyConnectionError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.notifyConnectionError();
            }
        });
    }

    @Override
    public void execute(LoadCanvasUrlCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        threadExecutor.run(this);
    }

    private void notifyOnCanvasUrlLoaded(final CanvasConfiguration canvasConfiguration) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCanvasUrlLoaded(canvasConfiguration);
            }
        });
    }
}
