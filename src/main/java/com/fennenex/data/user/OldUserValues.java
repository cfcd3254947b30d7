package com.fennenex.data.user;

/**
 * The player's balances as they were before the last update, to tell what an answer gave.
 */
public class OldUserValues {
    private final int oldCoins;
    private final int oldCash;

    /**
     * Package-private, so only classes of this package build it.
     */
    OldUserValues(int oldCoins, int oldCash) {
        this.oldCoins = oldCoins;
        this.oldCash = oldCash;
    }

    public int getOldCoins() {
        return oldCoins;
    }

    public int getOldCash() {
        return oldCash;
    }
}
