/*
 * Builds an ordinary offer from server JSON, keeping only whether it belongs to the league.
 */
package com.fennenex.model.promotions;

import org.json.JSONObject;

/**
 * An ordinary offer, which may belong to the league.
 */
public class NormalPromotion extends Promotion {
    private static final long serialVersionUID = 1L;

    private final boolean league;

    public NormalPromotion(JSONObject data) {
        // optInt gives 0 for a missing key, so only exactly 1 marks it league; 2 gives false.
        league = data.optInt("liga") == 1;
    }

    @Override
    public PromotionType getType() {
        return PromotionType.NORMAL;
    }

    public boolean isLeague() {
        return league;
    }
}
