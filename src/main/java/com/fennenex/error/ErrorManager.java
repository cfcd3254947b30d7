package com.fennenex.error;

import com.fennenex.connect.ServerResponse;
import com.fennenex.data.Data;

import org.json.JSONObject;

/**
 * An answer is an error when it is missing or its status is not 0.
 */
public class ErrorManager {
    public static final int STATUS_OK = 0;

    public static boolean isError(ServerResponse response) {
        // A missing response counts as an error, so callers need no null check of their own.
        return response == null || response.getStatus() != STATUS_OK;
    }

    public static boolean isError(JSONObject data) {
        // A null object counts as an error before its status is read.
        return data == null || Data.getInstance(data).getInt("status").toInt() != STATUS_OK;
    }
}
