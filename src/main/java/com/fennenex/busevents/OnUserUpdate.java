package com.fennenex.busevents;

/**
 * The player's data changed.
 */
public class OnUserUpdate {
}
