package com.fennenex.executor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the interactors that post one form to the server and read its answer: the answer is
 * taken up and its status reported as every interactor does.
 */
public abstract class ServerInteractorImpl extends InteractorImpl {

    /**
     * The answer of an endpoint; null, once reported, when the server can't be reached or
     * answers with an error status.
     */
    protected JSONObject post(String endpoint, Map<String, String> post) {
        try {
            // Any exception, including a body that is not JSON, goes to the connection-error
            // branch below.
            String raw = Connect.getInstance().execute(endpoint, post);
            // Data is updated from the answer even when its status turns out to be an error.
            updateData(raw);
            EmptyEntity status = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(status);
            // The raw text is parsed a second time, so callers get the whole answer.
            return ErrorManager.isError(status) ? null : new JSONObject(raw);
        } catch (Exception e) {
            // The message may be null.
            notifyOnConnectionError(e.getMessage());
            return null;
        }
    }
}
