/*
 * Sends a deposit to "banco.php" on a worker thread and delivers the parsed BankConfiguration on
 * the main thread. execute stores the callback and amount in fields and hands the object to
 * threadExecutor, which calls run. run sends op "ingresar", passes the raw reply to updateData,
 * and parses it with Gson. Any IOException, JSONException or JsonSyntaxException goes to
 * notifyOnConnectionError and stops the run.
 */
package com.fennenex.core.bank.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DepositOnBankImpl extends InteractorImpl implements DepositOnBank {
    private DepositOnBankCallback callback;
    private int depositAmount;
    private Gson gson = new GsonBuilder().create();

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("op", "ingresar");

        // With ALL_CASH (-1) the "cantidad" entry is left out, so only the op is sent; for 250 the
        // request carries "cantidad"="250".
        if(ALL_CASH != depositAmount) {
            post.put("cantidad", "" + depositAmount);
        }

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

        final BankConfiguration bankConfiguration;
        try {
            bankConfiguration = gson.fromJson(raw, BankConfiguration.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // Server status errors are reported first, and the success callback runs only when
        // ErrorManager.isError is false.
        notifyStatusServerError(bankConfiguration);

        if(!ErrorManager.isError(bankConfiguration)) {
            notifyOnDepositedOnBank(bankConfiguration);
        }
    }

    @Override
    public void execute(int depositAmount, DepositOnBankCallback callback) {
        // The callback is stored twice: in the inherited field used by the base class, and in the
        // typed field that notifyOnDepositedOnBank calls.
        super.callback = callback;
        this.callback = callback;
        this.depositAmount = depositAmount;

        threadExecutor.run(this);
    }

    private void notifyOnDepositedOnBank(final BankConfiguration bankConfiguration) {
        // The result is posted to mainThread, so the callback runs there and not on the worker
        // thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDepositedOnBank(bankConfiguration);
            }
        });
    }
}
