package com.fennenex.data.footballer;

/**
 * The state of a bid on a footballer ("estado_puja").
 */
public enum BidStatus {
}
