package com.fennenex.busevents.ads;

/**
 * Ogury showed an interstitial.
 */
public class OnOguryShown {
}
