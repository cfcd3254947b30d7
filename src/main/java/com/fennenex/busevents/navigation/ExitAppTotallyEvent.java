package com.fennenex.busevents.navigation;

/**
 * The game closes.
 */
public class ExitAppTotallyEvent {
}
