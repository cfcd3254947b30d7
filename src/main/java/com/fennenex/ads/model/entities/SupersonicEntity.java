/*
 * Gson model of the Supersonic section. Unlike the Admob and Chartboost entities, isEnable returns
 * the raw integer flag and leaves its meaning to callers.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupersonicEntity {

    @SerializedName("abierto")
    @Expose
    private int isEnable;

    @SerializedName("key_android")
    @Expose
    private String key;

    public int isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
