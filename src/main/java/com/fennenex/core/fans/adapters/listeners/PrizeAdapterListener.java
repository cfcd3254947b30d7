package com.fennenex.core.fans.adapters.listeners;

public interface PrizeAdapterListener
{
    /**
     * Passes the coin amount and the id of the reward the user chose to collect.
     */
    void collectReward(int rewardCoins, int rewardId);
}
