package com.fennenex.busevents.finances;

/**
 * The Finances tab is shown: its resources refresh.
 */
public class UpdateFinancesResources {
}
