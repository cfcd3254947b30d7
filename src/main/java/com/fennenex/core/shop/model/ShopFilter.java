package com.fennenex.core.shop.model;

import com.fennenex.data.footballer.PositionType;

/**
 * The position the equipment list is narrowed to; ALL shows every item.
 */
public enum ShopFilter {
    /**
     * ALL carries no position and so accepts every item.
     */
    ALL(null), GOALKEEPER(PositionType.GOALKEEPER), DEFENSE(PositionType.DEFENSE),
    MIDFIELDER(PositionType.MIDFIELDER), FORWARD(PositionType.FORWARD);

    private final PositionType position;

    ShopFilter(PositionType position) {
        this.position = position;
    }

    public boolean accepts(PositionType itemPosition) {
        // An item with a null position passes only ALL.
        return position == null || position == itemPosition;
    }
}
