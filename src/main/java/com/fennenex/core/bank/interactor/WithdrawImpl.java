/*
 * Sends a withdrawal to "banco.php" with op "retirar" on a worker thread. execute stores the
 * amount and callback, which run reads after threadExecutor schedules it. run passes the raw reply
 * to updateData, parses it with Gson, reports server status errors, and posts onWithdraw to the
 * main thread only when ErrorManager.isError is false. An IOException or JSONException goes to
 * notifyOnConnectionError and ends the run.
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

public class WithdrawImpl extends InteractorImpl implements Withdraw {
    private WithdrawCallback callback;
    private int withdrawAmount;
    private Gson gson = new GsonBuilder().create();

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("op", "retirar");
        // The amount is always sent as decimal text, for example 250 as "250"; unlike a deposit
        // there is no all-cash value, so -1 is sent as "-1".
        post.put("cantidad", ""+withdrawAmount);

        String raw;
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

        final BankConfiguration bankConfiguration = gson.fromJson(raw, BankConfiguration.class);
        notifyStatusServerError(bankConfiguration);

        if(!ErrorManager.isError(bankConfiguration)) {
            notifyOnWithdraw(bankConfiguration);
        }
    }

    @Override
    public void execute(int withdrawAmount, WithdrawCallback callback) {
        // Assigned to both the inherited and the typed field, so the base class error paths and
        // notifyOnWithdraw reach the same callback.
        super.callback = callback;
        this.callback = callback;
        this.withdrawAmount = withdrawAmount;

        threadExecutor.run(this);
    }

    private void notifyOnWithdraw(final BankConfiguration bankConfiguration) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
            callback.onWithdraw(bankConfiguration);
            }
        });
    }
}
