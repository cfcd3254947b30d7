/*
 * Wraps the notification Bundle; getBundle hands back the very reference given to the constructor,
 * not a copy.
 */
package com.fennenex.busevents.improveplayer;

import android.os.Bundle;

/**
 * An improvement notification arrived: its bundle.
 */
public class UpdateImproveLayer {
    private final Bundle bundle;

    public UpdateImproveLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
