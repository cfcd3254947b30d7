package com.fennenex.model.promotions;

import java.io.Serializable;

/**
 * An offer the game makes to the player.
 */
public abstract class Promotion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each subclass reports its own fixed type for callers to switch on.
     */
    public abstract PromotionType getType();
}
