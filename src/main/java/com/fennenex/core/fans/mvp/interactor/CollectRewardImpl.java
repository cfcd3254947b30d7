/*
 * Claims the fans reward by posting the fan count to Fans/claimPrize on a background executor and
 * reporting the result on the main thread. execute stores the callback, count and type in fields
 * for run. Network or JSON failures produce the base connection-error notice plus
 * onCollectRewardError. A parsed reply goes to notifyStatusServerError, and onRewardCollected is
 * posted only when ErrorManager sees no error.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.mvp.model.CollectRewardResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class CollectRewardImpl extends InteractorImpl implements CollectReward
{
    private Gson gson;

    private CollectRewardCallback callback;
    private int fansCount;
    private int type;

    @Inject
    CollectRewardImpl()
    {
        gson = new GsonBuilder().create();
    }


    @Override
    public void execute(CollectRewardCallback callback, int fansCount, int type)
    {
        // The base class keeps its own callback reference for its notify helpers, so both fields
        // must be set before the executor starts.
        super.callback = callback;
        this.callback = callback;
        this.fansCount = fansCount;
        this.type = type;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        Map<String, String> post = new HashMap<String, String>();
        // Only the count is sent, as a decimal string (50 becomes "50"). type is never posted; it
        // is only handed back to the callback.
        post.put("cantidad_socios", fansCount + "");

        String json;
        try { json = Connect.getInstance().execute("Fans/claimPrize", post); } catch(IOException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        // updateData sees the raw reply before Gson parses it. A JSONException is reported like a
        // network failure.
        try { updateData(json); } catch(JSONException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        CollectRewardResponse result = gson.fromJson(json, CollectRewardResponse.class);
        notifyStatusServerError(result);
        // A reply flagged as an error gets only the base-class notice and no onCollectRewardError.
        if(!ErrorManager.isError(result)) notifyRewardCollected(result);
    }

    private void notifyError()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onCollectRewardError();
            }
        });
    }

    private void notifyRewardCollected(final CollectRewardResponse response)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Returns the stored fansCount and type unchanged, so the caller can tell which
                // claim the reply belongs to.
                callback.onRewardCollected(response, fansCount, type);
            }
        });
    }
}
