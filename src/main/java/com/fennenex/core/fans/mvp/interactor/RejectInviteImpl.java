/*
 * Rejects a fan invitation by posting the user id and server to Fans/rejectInvitation on a
 * background executor and reporting the result on the main thread. execute stores the callback and
 * arguments for run. Network or JSON failures give the base connection-error notice and then
 * onRejectError. Otherwise Gson parses the reply, notifyStatusServerError checks it, and
 * onInviteRejected is posted only when ErrorManager sees no error.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.mvp.model.RejectInviteResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class RejectInviteImpl extends InteractorImpl implements RejectInvite
{
    private Gson gson;

    private RejectInviteCallback callback;
    private String userId;
    private String serverId;

    @Inject
    RejectInviteImpl()
    {
        gson = new GsonBuilder().create();
    }
    
    @Override
    public void execute(RejectInviteCallback callback, String userId, String serverId)
    {
        // The base class keeps its own callback reference for its notify helpers; the typed field
        // is used by this class's notify methods.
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
        try { json = Connect.getInstance().execute("Fans/rejectInvitation", post); } catch(IOException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        // updateData sees the raw reply before it is parsed. A JSONException is handled like a
        // network failure.
        try { updateData(json); } catch(JSONException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        RejectInviteResponse result = gson.fromJson(json, RejectInviteResponse.class);
        notifyStatusServerError(result);
        // A reply flagged as an error gets only the base-class notice; onRejectError is posted
        // only for exceptions.
        if(!ErrorManager.isError(result)) notifyRejectedInvite(result);
    }

    private void notifyError()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onRejectError();
            }
        });
    }

    private void notifyRejectedInvite(final RejectInviteResponse response)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Turns the stored string id into an int, so "42" becomes 42. A non-numeric id
                // would throw NumberFormatException on the main thread.
                callback.onInviteRejected(Integer.parseInt(userId), response);
            }
        });
    }
}
