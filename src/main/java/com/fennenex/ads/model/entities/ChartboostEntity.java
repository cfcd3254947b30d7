/*
 * Gson model of the Chartboost section with app id and signature. isEnable returns true only when
 * the integer flag equals 1, so a missing flag reads as false.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartboostEntity {

    @SerializedName("abierto")
    @Expose
    private int isEnable;

    @SerializedName("app_id_android")
    @Expose
    private String appId;

    @SerializedName("app_signature_android")
    @Expose
    private String appSignature;

    public boolean isEnable() {
        return isEnable == 1;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }
}
