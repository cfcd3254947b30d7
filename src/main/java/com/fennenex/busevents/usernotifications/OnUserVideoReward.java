package com.fennenex.busevents.usernotifications;

/**
 * A rewarded video paid out: the amount and the token that proves it to the server.
 */
public class OnUserVideoReward {
    /**
     * The amount and its token stay paired; the token proves this amount to the server.
     */
    private final int amount;
    private final String securityToken;

    public OnUserVideoReward(int amount, String securityToken) {
        this.amount = amount;
        this.securityToken = securityToken;
    }
}
