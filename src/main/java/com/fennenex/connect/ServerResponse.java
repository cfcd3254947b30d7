package com.fennenex.connect;

import com.google.gson.annotations.SerializedName;

/**
 * The status block that every server answer carries; status 0 is OK.
 */
public class ServerResponse {
    /**
     * Gson leaves this at 0, the OK status, when an answer has no "status" field.
     */
    @SerializedName("status") private int status;
    @SerializedName("titulo") private String title;
    @SerializedName("mensaje") private String message;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
