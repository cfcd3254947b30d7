package com.fennenex.data.currency;

/**
 * What a price is paid in, as the server numbers it: 1 coins (shields), 2 cash.
 */
public enum CurrencyType {
    /**
     * The order sets the server number (position plus one), so new types go last.
     */
    COINS,
    CASH;

    /**
     * Null for any other number.
     */
    public static CurrencyType getCurrencyType(int type) {
        return type >= 1 && type <= values().length ? values()[type - 1] : null;
    }
}
