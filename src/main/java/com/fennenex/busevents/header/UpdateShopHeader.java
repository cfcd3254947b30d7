package com.fennenex.busevents.header;

/**
 * The player's balances changed in a store: the shop's header shows them anew.
 */
public class UpdateShopHeader {
}
