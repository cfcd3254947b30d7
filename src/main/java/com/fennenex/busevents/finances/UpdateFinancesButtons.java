package com.fennenex.busevents.finances;

/**
 * The player's data changed: the Finances tab refreshes its entries.
 */
public class UpdateFinancesButtons {
}
