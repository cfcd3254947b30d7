/*
 * Loads the fans screen data from Fans/getData on a background executor and reports it on the main
 * thread. execute stores only the callback, since the request has no parameters. A parsed reply
 * goes to notifyStatusServerError, and onDataLoaded is posted only if ErrorManager finds no error.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.fans.mvp.model.LoadFansDataResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class LoadFansDataImpl extends InteractorImpl implements LoadFansData
{
    private Gson gson;

    private LoadFansDataCallback callback;

    @Inject
    LoadFansDataImpl()
    {
        gson = new GsonBuilder().create();
    }

    @Override
    public void execute(LoadFansDataCallback callback)
    {
        // The base class needs its own callback reference for its notify helpers; the typed field
        // serves the two notify methods here.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        String json;
        // A null parameter map is passed because this request sends no fields.
        try { json = Connect.getInstance().execute("Fans/getData", null); } catch(IOException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        // The raw reply goes through updateData before parsing. A JSONException is reported like a
        // network failure, followed by onLoadDataError.
        try { updateData(json); } catch(JSONException e) { notifyOnConnectionError(e.getMessage()); notifyError(); return; }
        LoadFansDataResponse result = gson.fromJson(json, LoadFansDataResponse.class);
        notifyStatusServerError(result);
        // A server error reply triggers only the base-class notice; onLoadDataError is posted only
        // for exceptions.
        if(!ErrorManager.isError(result)) notifyFansDataLoaded(result);
    }

    private void notifyError()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onLoadDataError();
            }
        });
    }

    private void notifyFansDataLoaded(final LoadFansDataResponse response)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onDataLoaded(response);
            }
        });
    }
}
