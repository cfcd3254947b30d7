package com.fennenex.model.promotions.factory;

import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;

import org.json.JSONObject;

/**
 * Makes the promotion the server's data describes by its "tipo"; no data, or a kind this version
 * doesn't know, makes no offer.
 */
public class PromotionFactoryImpl {

    public Promotion getPromotion(JSONObject data) {
        // Null data or a missing "tipo" matches neither kind and gives no offer. The match is
        // case-sensitive.
        String type = data == null ? "" : data.optString("tipo");
        if ("rookie".equals(type)) {
            return new RookiePromotion(data);
        }
        if ("normal".equals(type)) {
            return new NormalPromotion(data);
        }
        return new NullPromotion();
    }
}
