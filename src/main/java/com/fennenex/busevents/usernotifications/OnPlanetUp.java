package com.fennenex.busevents.usernotifications;

/**
 * The player reached a new planet.
 */
public class OnPlanetUp {
}
