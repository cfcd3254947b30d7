/*
 * Server response extended with the fans section under the "Fans" key; the invite and reward
 * replies reuse it unchanged.
 */
package com.fennenex.core.fans.mvp.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class LoadFansDataResponse extends ServerResponse {
    @SerializedName("Fans")
    private Fans fans;

    public Fans getFans() {
        return fans;
    }

    public void setFans(Fans fans) {
        this.fans = fans;
    }
}
