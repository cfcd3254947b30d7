// Stand-in for Chartboost's CBError: just the impression error kinds.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND,
        /**
         * The library has more kinds.
         */
        INTERNAL
    }
}
