/*
 * Interstitial provider types with fixed integer ids. getInterstitialType scans values() linearly
 * and returns UNKNOWN for any unmatched id; for example, 2 yields CHARTBOOST and 5 yields UNKNOWN.
 */
package com.fennenex.ads.interstitials;

public enum InterstitialType {
    UNKNOWN(-1), NORMAL(0), WIN_MATCH(1), CHARTBOOST(2);

    private final int value;

    InterstitialType(int value) {
        this.value = value;
    }

    public static InterstitialType getInterstitialType(int interstitialTypeId) {
        InterstitialType[] interstitialTypes = InterstitialType.values();

        for (InterstitialType interstitialType : interstitialTypes) {
            boolean areEquals = interstitialType.getId() == interstitialTypeId;
            if (areEquals) return interstitialType;
        }

        return UNKNOWN;
    }

    public int getId() {
        return value;
    }
}
