package com.fennenex.ads.adscapping.interactor;

import com.fennenex.executor.Interactor;

/**
 * Tells the server an ad was shown at a placement, so that it caps the next ones.
 */
public interface SetPlacementShown<T> extends Interactor {
    /**
     * adNetwork and zone are sent as given, for example "admob" and "interstitial".
     */
    void execute(T placement, String adNetwork, String zone);
}
