package com.fennenex.core.planetinfo.interactor;

import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Asks the server what the player needs for the next planet, and how far they have got.
 */
public interface GetPlanetRequirements extends Interactor {
    /**
     * Only success has its own method here; everything else comes through Interactor.Callback.
     */
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements);
    }
}
