package com.fennenex.busevents.shop;

/**
 * The Shop tab is shown: it refreshes.
 */
public class UpdateShop {
}
