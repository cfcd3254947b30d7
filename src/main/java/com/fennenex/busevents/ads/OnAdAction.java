package com.fennenex.busevents.ads;

import com.fennenex.ads.model.AdAction;

/**
 * The player did something that may be followed by an interstitial.
 */
public class OnAdAction {
    /**
     * Set once in the constructor; the event never changes it.
     */
    private final AdAction adAction;

    public OnAdAction(AdAction adAction) {
        this.adAction = adAction;
    }

    public AdAction getAdAction() {
        return adAction;
    }
}
