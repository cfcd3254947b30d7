/*
 * Accepts a fan invitation by posting the user id and server to Fans/acceptInvitation on a
 * background executor, then reports the result on the main thread. execute stores the callback and
 * arguments in fields that run later reads. A network or JSON failure calls the base
 * connection-error notice and then onAcceptError. Otherwise the reply is parsed with Gson, passed
 * to notifyStatusServerError, and onInviteAccepted is posted only when ErrorManager finds no
 * error.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.mvp.model.AcceptInviteResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class AcceptInviteImpl extends InteractorImpl implements AcceptInvite
{
    private Gson gson;

    private AcceptInviteCallback callback;
    private String userId;
    private String serverId;

    @Inject
    AcceptInviteImpl()
    {
        gson = new GsonBuilder().create();
    }
    
    @Override
    public void execute(AcceptInviteCallback callback, String userId, String serverId)
    {
        // The base class needs its own copy of the callback for its notify helpers. The typed
        // field is what notifyError and notifyAcceptedInvite call.
        super.callback = callback;
        this.callback = callback;
        this.userId = userId;
        this.serverId = serverId;
        threadExecutor.run(this);
    }

    
    @Override
    public void run()
    {
        Map<String, String> post = new HashMap<String, String>();
        post.put("id_usuario", userId);
        post.put("server", serverId);

        String json;
        try { json = Connect.getInstance().execute("Fans/acceptInvitation", post); } catch(IOException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        // The raw reply goes through updateData before it is parsed. A JSONException there is
        // reported the same way as a network failure.
        try { updateData(json); } catch(JSONException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        AcceptInviteResponse result = gson.fromJson(json, AcceptInviteResponse.class);
        notifyStatusServerError(result);
        // A reply flagged as an error gets only the base-class notice; onAcceptError is posted
        // only for exceptions.
        if(!ErrorManager.isError(result)) notifyAcceptedInvite(result);
    }

    private void notifyError()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onAcceptError();
            }
        });
    }

    private void notifyAcceptedInvite(final AcceptInviteResponse response)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Parses the string id back to an int, so "42" becomes 42. A non-numeric id would
                // throw NumberFormatException on the main thread.
                callback.onInviteAccepted(Integer.parseInt(userId), response);
            }
        });
    }
}
