package com.fennenex.connect;

import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a Connect_Holder's request in the background, then runs its success runnable when an
 * answer arrived, or its error runnable when none did (the success runnable, which finds no
 * answer, when it has none). Subclasses keep the answer before calling
 * super.onPostExecute.
 */
public class ConnectToServerAsyncTaskMaster extends AsyncTask<Connect_Holder, Void, Response_Holder> {
    protected Connect_Holder holder;
    private JSONObject response;

    @Override
    protected Response_Holder doInBackground(Connect_Holder... holders) {
        // Only the first holder is posted, and any others are ignored.
        holder = holders[0];
        try {
            // A network failure and a non-JSON answer both become a null response, never an
            // exception.
            return new Response_Holder(new JSONObject(Connect.getInstance().executeBody(holder.getUrl(), holder.getPost())));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new Response_Holder(null);
        }
    }

    @Override
    protected void onPostExecute(Response_Holder rh) {
        // Stored before the runnable runs, so the runnable can read getResponse().
        response = rh.getResponse();
        // On failure onError runs if given. Otherwise onSuccess runs, and it must then cope with a
        // null getResponse().
        Runnable next = rh.getResponse() == null && holder.getOnError() != null ? holder.getOnError() : holder.getOnSuccess();
        if (next != null) {
            next.run();
        }
    }

    /**
     * The answer, once the request has ended; null when none came.
     */
    public JSONObject getResponse() {
        return response;
    }
}
