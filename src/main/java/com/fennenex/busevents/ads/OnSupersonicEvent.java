/*
 * An immutable bus event holding one Status, set once by the constructor and read back by
 * getStatus.
 */
package com.fennenex.busevents.ads;

/**
 * What became of a Supersonic video request.
 */
public class OnSupersonicEvent {
    public enum Status { INIT_SUCCESS, INIT_FAIL, NO_MORE_OFFERS, AD_ACREDITED, AD_CLOSED }

    private final Status status;

    public OnSupersonicEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
