// Stand-in for Google Mobile Ads' RewardItem: only the reward amount.
package com.google.android.gms.ads.reward;

/**
 * Only the amount; the real RewardItem also has getType.
 */
public interface RewardItem {
    int getAmount();
}
