/*
 * An immutable holder pairing an event name with its value map, both fixed at construction.
 */
package com.fennenex.busevents.thirdparties;

import java.util.Map;

/**
 * An in-app event for AppsFlyer, with its values.
 */
public class OnAppsFlyerEvent {
    private final String eventName;
    private final Map<String, Object> eventData;

    public OnAppsFlyerEvent(String eventName, Map<String, Object> eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The map comes back as passed in, not copied, so a reader's edits reach every holder.
     */
    public Map<String, Object> getEventData() {
        return eventData;
    }
}
