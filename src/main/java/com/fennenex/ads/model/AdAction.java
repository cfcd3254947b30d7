package com.fennenex.ads.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the player just did that may be followed by an interstitial; the ids are the server's.
 */
public enum AdAction {
    /**
     * Gson's own enum reading uses the SerializedName, while the capping adapter and getAdAction
     * use id. Each pair must stay the same string.
     */
    @SerializedName("unknown") UNKNOWN("unknown"),
    @SerializedName("win_match") WIN_MATCH("win_match"),
    @SerializedName("bank_increase") BANK_INCREASE("bank_increase"),
    @SerializedName("enter_game") ENTER_GAME("enter_game"),
    @SerializedName("app_launch") APP_LAUNCH("app_launch"),
    @SerializedName("delete_message") DELETE_MESSAGE("delete_message"),
    @SerializedName("sent_fans_invitation") SENT_FANS_INVITATION("sent_fans_invitation");

    private final String id;

    AdAction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * An unknown id gives UNKNOWN.
     */
    public static AdAction getAdAction(String id) {
        // A null or unrecognised id gives UNKNOWN, since equals never matches null.
        for (AdAction adAction : values()) {
            if (adAction.id.equals(id)) return adAction;
        }
        return UNKNOWN;
    }
}
