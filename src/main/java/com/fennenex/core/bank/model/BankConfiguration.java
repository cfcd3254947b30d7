package com.fennenex.core.bank.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The bank's answer: its status and the bank's figures and limits.
 */
public class BankConfiguration extends ServerResponse {
    /**
     * Gson leaves this null when the answer has no "datos".
     */
    @SerializedName("datos") private Datos datos;

    public Datos getDatos() {
        return datos;
    }
}
