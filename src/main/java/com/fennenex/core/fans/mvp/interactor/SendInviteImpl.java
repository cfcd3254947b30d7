/*
 * Sends an invitation for a fan code to the server away from the caller's thread, then reports the
 * outcome on the main thread. execute stores the callback and code in fields and hands this object
 * to the thread executor, which calls run. run posts the code, passes the raw reply to updateData,
 * parses it with Gson and delivers success or error through the callback.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.mvp.model.SendInviteResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;

public class SendInviteImpl extends InteractorImpl implements SendInvite {
    private Gson gson = new GsonBuilder().create();
    private SendInviteCallback callback;
    private String fanCode;

    @Inject
    SendInviteImpl() {
        // Used by dagger
    }

    @Override
    public void execute(SendInviteCallback callback, String fanCode) {
        // The callback is stored in the superclass field as well as here; the local field keeps
        // the SendInviteCallback type needed to call onInviteError and onInvitationSent.
        super.callback = callback;
        this.callback = callback;
        this.fanCode = fanCode;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Connect connect = Connect.getInstance();
        HashMap<String, String> post = new HashMap<>();
        post.put("codigo_amigo", fanCode);
        String result;
        try {
            result = connect.execute("Fans/sendInvitation", post);

        } catch (IOException e) {
            // Transport and parse failures are reported twice, first as a connection error and
            // then as onInviteError. run then returns before any Gson parsing.
            notifyOnConnectionError(e.getMessage());
            notifyError();
            return;
        }

        try {
            updateData(result);

        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            notifyError();
            return;
        }

        SendInviteResponse response = gson.fromJson(result, SendInviteResponse.class);

        notifyStatusServerError(response);

        if(!ErrorManager.isError(response))
            notifyInvitationSent(response);
    }

    private void notifyError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteError();
            }
        });
    }

    private void notifyInvitationSent(final SendInviteResponse response) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onInvitationSent(response);
            }
        });
    }
}
