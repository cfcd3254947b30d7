package com.fennenex.core.tutorial.model;

/**
 * The tutorial sequences a screen can ask about.
 */
public enum SequenceType {
    SHOP,
    FANS,
    IMPROVE_PLAYER,
    MATCHES,
    LEAGUE
}
