package com.fennenex.core.tutorial.model;

/**
 * The tutorial sequences a screen can ask about.
 */
public enum SequenceType {
    /**
     * These names are matched against the server's pending list and are the keys of the done
     * flags.
     */
    SHOP, BANK, MISSIONS, LEAGUE, MATCHES, IMPROVE_PLAYER, FANS
}
