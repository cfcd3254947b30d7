/*
 * Fetches the bank state from "banco.php" with op "dame_datos" on a worker thread. execute saves
 * the callback and schedules run through threadExecutor. run passes the raw reply to updateData,
 * parses it with Gson, reports server status errors, and posts onConfigurationLoaded to the main
 * thread only when ErrorManager.isError is false. An IOException or JSONException is reported
 * through notifyOnConnectionError and ends the run.
 */
package com.fennenex.core.bank.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoadConfigurationImpl extends InteractorImpl implements LoadConfiguration {
    private LoadConfigurationCallback callback;
    private Gson gson = new GsonBuilder().create();

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("op", "dame_datos");

        final String raw;
        try {
            raw = Connect.getInstance().execute("banco.php", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(raw);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // Unlike the deposit interactor, this parse has no JsonSyntaxException handler.
        BankConfiguration bankConfiguration = gson.fromJson(raw, BankConfiguration.class);
        notifyStatusServerError(bankConfiguration);

        if (!ErrorManager.isError(bankConfiguration)) {
            notifyConfigurationLoaded(bankConfiguration);
        }
    }

    @Override
    public void execute(LoadConfigurationCallback callback) {
        // The inherited field serves the base class's notify methods, while the typed copy serves
        // notifyConfigurationLoaded.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }

    private void notifyConfigurationLoaded(final BankConfiguration bankConfiguration) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onConfigurationLoaded(bankConfiguration);
            }
        });
    }
}
