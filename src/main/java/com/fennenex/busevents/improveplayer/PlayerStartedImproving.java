/*
 * An event object holding, in a final field, the footballer given at construction.
 */
package com.fennenex.busevents.improveplayer;

import com.fennenex.data.footballer.Footballer;

/**
 * A footballer started improving.
 */
public class PlayerStartedImproving {
    private final Footballer footballer;

    public PlayerStartedImproving(Footballer footballer) {
        this.footballer = footballer;
    }
}
