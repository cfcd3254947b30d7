package com.fennenex.connect;

import org.json.JSONObject;

/**
 * The parsed answer of a request; null when the request failed or the answer was not JSON.
 */
public class Response_Holder {
    private final JSONObject response;

    /**
     * Null is allowed. onPostExecute chooses the error runnable by it.
     */
    public Response_Holder(JSONObject response) {
        this.response = response;
    }

    public JSONObject getResponse() {
        return response;
    }
}
