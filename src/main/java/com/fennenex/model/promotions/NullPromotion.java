/*
 * The empty offer the factory falls back on; its type is NONE.
 */
package com.fennenex.model.promotions;

/**
 * No offer.
 */
public class NullPromotion extends Promotion {
    private static final long serialVersionUID = 1L;

    @Override
    public PromotionType getType() {
        return PromotionType.NONE;
    }
}
