package com.fennenex.data.planets;

import android.graphics.Color;

/**
 * Stands for a planet the configuration doesn't hold: the first planet, in a plain colour.
 */
public class NullPlanet extends Planet {
    private static final long serialVersionUID = 1L;

    public NullPlanet() {
        id = 1;
        name = "";
        rawColor = "#2E7D32";
    }

    @Override
    public int getColor() {
        // rawColor is a fixed, valid colour string here, so parsing cannot fail.
        return Color.parseColor(rawColor);
    }
}
