package com.fennenex.core.fans.adapters.listeners;

public interface PrizeAdapterListener
{
    /**
     * Passes the fan count and the type of the reward the user chose to collect.
     */
    void collectReward(int fanCount, int rewardType);
}
