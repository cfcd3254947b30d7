/*
 * One prize tier: the fan count it needs, whether it was collected, its reward, and a percentage.
 */
package com.fennenex.core.fans.mvp.model.prizes;

import com.google.gson.annotations.SerializedName;

public class FansPrize {
    @SerializedName("socios")
    private int fanCount;
    @SerializedName("recogido")
    private int collected;
    @SerializedName("recompensa")
    private Reward reward;
    private int percentage;

    public int getCollected() {
        return collected;
    }

    /**
     * Only the value 1 counts as collected; 0 or any other number reads as not collected.
     */
    public boolean isCollected() {
        return collected == 1;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
