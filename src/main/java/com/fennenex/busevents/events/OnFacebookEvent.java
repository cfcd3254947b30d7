package com.fennenex.busevents.events;

import android.os.Bundle;

/**
 * An app event for Facebook's tracking, with its parameters.
 */
public class OnFacebookEvent {
    /**
     * Name and bundle are kept as passed; the bundle is not copied.
     */
    private final String name;
    private final Bundle data;

    public OnFacebookEvent(String name, Bundle data) {
        this.name = name;
        this.data = data;
    }
}
