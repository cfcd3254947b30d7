package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImage;

/**
 * A planet's picture as the planets list draws it: in its colour once reached, as an outline
 * while still to be reached.
 */
public class ProgressDecorator {
    private final PlanetImage planetImage;
    private final boolean tint;

    public ProgressDecorator(PlanetImage planetImage, boolean tint) {
        this.planetImage = planetImage;
        this.tint = tint;
    }

    public String get() {
        // Planet 3 untinted gives "planet_3_progress". Both drawables must exist.
        return tint ? planetImage.get() : planetImage.get() + "_progress";
    }
}
