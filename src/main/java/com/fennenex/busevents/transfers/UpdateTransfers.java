package com.fennenex.busevents.transfers;

/**
 * The Transfers tab is shown: it refreshes.
 */
public class UpdateTransfers {
}
