package com.fennenex.busevents.billingprocessor;

/**
 * A store purchase ended: bought, or not (failed or cancelled).
 */
public class OnBillingPurchaseResult {
    /**
     * False covers both a failed and a cancelled purchase; they are not told apart.
     */
    private final boolean purchased;

    public OnBillingPurchaseResult(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
