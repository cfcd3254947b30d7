package com.fennenex.busevents.home;

/**
 * The player's data changed: the Home tab refreshes its entries.
 */
public class UpdateHomeButtons {
}
