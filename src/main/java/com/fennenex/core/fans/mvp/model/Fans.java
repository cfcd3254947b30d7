/*
 * Gson-mapped fans section of a server reply. It holds lists of fans, Facebook friends, sent
 * requests, received requests and prizes, plus a total count, each bound to the JSON key named in
 * its annotation.
 */
package com.fennenex.core.fans.mvp.model;

import com.fennenex.core.fans.mvp.model.fans.FacebookFriend;
import com.fennenex.core.fans.mvp.model.fans.Fan;
import com.fennenex.core.fans.mvp.model.prizes.FansPrize;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.core.fans.mvp.model.requests.SentRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fans {
    /**
     * Each list stays null when its key is absent from the JSON, so callers should check before
     * iterating.
     */
    @SerializedName("socios")
    private List<Fan> fans;
    @SerializedName("socios_fb")
    private List<FacebookFriend> facebookFriends;
    @SerializedName("enviadas")
    private List<SentRequest> sentRequests;
    @SerializedName("recibidas")
    private List<ReceivedRequest> receivedRequests;
    @SerializedName("premios")
    private List<FansPrize> prizes;
    /**
     * Read directly from the reply rather than counted from the fans list; it defaults to 0 if the
     * key is missing.
     */
    @SerializedName("total_socios")
    private int totalFans;

    public List<SentRequest> getSentRequests() {
        return sentRequests;
    }

    public List<FansPrize> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<FansPrize> prizes) {
        this.prizes = prizes;
    }

    public List<ReceivedRequest> getReceivedRequests() {
        return receivedRequests;
    }

    public int getTotalFans() {
        return totalFans;
    }

    public List<Fan> getFans() {
        return fans;
    }

    public List<FacebookFriend> getFacebookFriends() {
        return facebookFriends;
    }
}
