package com.fennenex.busevents.badges;

/**
 * The fans-requests count may have changed.
 */
public class UpdateBadgeFansRequestNumber {
}
