package com.fennenex.busevents.improveplayer;

/**
 * The improvements changed: the screens that show them read them again.
 */
public class UpdateImprove {
}
