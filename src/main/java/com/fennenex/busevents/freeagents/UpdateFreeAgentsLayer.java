package com.fennenex.busevents.freeagents;

import android.os.Bundle;

/**
 * A free-agents notification arrived: its bundle carries the footballer ("jugador3").
 */
public class UpdateFreeAgentsLayer {
    /**
     * Kept as passed, not copied; readers take the footballer under "jugador3".
     */
    private final Bundle bundle;

    public UpdateFreeAgentsLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
