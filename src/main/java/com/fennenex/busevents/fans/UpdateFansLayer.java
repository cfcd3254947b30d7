package com.fennenex.busevents.fans;

import android.os.Bundle;

/**
 * A fans notification arrived: its bundle.
 */
public class UpdateFansLayer {
    /**
     * Kept as passed, not copied; later changes to it show here.
     */
    private final Bundle bundle;

    public UpdateFansLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
