package com.fennenex.fmfootball2015.launcher.model;

import com.fennenex.connect.ServerResponse;

/**
 * The server's answer to FTBConfig/getUrl, with its raw text.
 */
public class CanvasConfiguration extends ServerResponse {
    /**
     * Being transient, it is left out when the object is serialized, so it only holds what
     * setRawResponse put in.
     */
    private transient String rawResponse;

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }
}
