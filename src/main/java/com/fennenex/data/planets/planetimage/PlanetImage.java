package com.fennenex.data.planets.planetimage;

import java.io.Serializable;

/**
 * The picture of a planet, by its id.
 */
public class PlanetImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int planetId;

    public PlanetImage(int planetId) {
        this.planetId = planetId;
    }

    /**
     * The name of the planet's drawable.
     */
    public String get() {
        // Planet 3 gives "planet_3". The name must match a drawable, or the cache yields 0.
        return "planet_" + planetId;
    }
}
