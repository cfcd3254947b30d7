/*
 * Immutable pair of a currency type and an amount; nothing checks the type for null or the
 * amount's sign.
 */
package com.fennenex.data.currency;

/**
 * A price: an amount of one currency.
 */
public class Currency {
    private final CurrencyType type;
    private final int amount;

    public Currency(CurrencyType type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public CurrencyType getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
