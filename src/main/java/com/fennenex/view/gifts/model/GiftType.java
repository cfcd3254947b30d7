package com.fennenex.view.gifts.model;

/**
 * What a prize pays, by the number the server gives it.
 */
public enum GiftType {
    /**
     * These numbers are the server's ids, so they must keep matching them.
     */
    COINS(1), CASH(2);

    private final int id;

    GiftType(int id) {
        this.id = id;
    }

    /**
     * Null for a number no gift type has.
     */
    public static GiftType getGiftType(int id) {
        for (GiftType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
