package com.fennenex.model.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook app request that was sent: its id and the Facebook ids it went to.
 */
public class RequestResult {
    private final String requestId;
    private final List<String> recipients = new ArrayList<>();

    /**
     * Reads the request dialog's answer: "request", and "to[0]", "to[1]"... for the recipients.
     */
    public RequestResult(Bundle values) {
        // Null when the answer has no request id.
        requestId = values.getString("request");
        // Stops at the first missing index, so recipients after a gap are not read.
        for (int i = 0; values.getString("to[" + i + "]") != null; i++) {
            recipients.add(values.getString("to[" + i + "]"));
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public List<String> getRecipients() {
        return recipients;
    }
}
