package com.fennenex.busevents.improveplayer;

/**
 * An improvement was finished early.
 */
public class PlayerFinishedImproving {
}
