/*
 * Gson model of the Tapjoy section, holding a key and an integer enable flag that getIsEnable
 * returns raw, with 0 when the key is absent.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TapjoyEntity {

    @SerializedName("abierto")
    @Expose
    private int isEnable;

    @SerializedName("key_unique_android")
    @Expose
    private String key;

    public int getIsEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
