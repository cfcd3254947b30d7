package com.fennenex.core.shop.model;

/**
 * The four shops: coins and cash bought in the store, energy and equipment bought with them.
 */
public enum ShopType {
    /**
     * name() in lower case is sent to the server as "tipo", so renaming a value changes the
     * request.
     */
    COINS, CASH, EQUIPMENT, ENERGY
}
