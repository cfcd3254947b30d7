package com.fennenex.model.promotions;

import org.json.JSONObject;

/**
 * The rookie offer: one store product sold at a discount, for a limited time when time-based.
 */
public class RookiePromotion extends Promotion {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final int discount;
    private final String carrouselImage;
    private final int productId;
    private final boolean timeBased;
    private final long endMillis;

    public RookiePromotion(JSONObject data) {
        title = data.optString("titulo");
        discount = data.optInt("descuento");
        carrouselImage = data.optString("imagen_carrusel");
        productId = data.optInt("id_producto");
        timeBased = data.optInt("segundos") > 0;
        // The clock starts when the data is parsed, not when the offer is shown. The long multiply
        // keeps large values from overflowing: 3,000,000 seconds is 3,000,000,000 ms, beyond an
        // int.
        endMillis = System.currentTimeMillis() + data.optInt("segundos") * 1000L;
    }

    @Override
    public PromotionType getType() {
        return PromotionType.ROOKIE;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The discount in percent.
     */
    public int getDiscount() {
        return discount;
    }

    public String getCarrouselImage() {
        return carrouselImage;
    }

    /**
     * The id of the store product on offer.
     */
    public int getProductId() {
        return productId;
    }

    public boolean isTimeBased() {
        return timeBased;
    }

    /**
     * Seconds left, 0 once over.
     */
    public int getCountdown() {
        // Whole seconds, rounded down: 1,999 ms left reads as 1, and anything under 1,000 ms reads
        // as 0.
        return (int) Math.max(0, (endMillis - System.currentTimeMillis()) / 1000);
    }

    /**
     * Open until its time runs out, for good when not time-based.
     */
    public boolean isActive() {
        // A timed offer closes with up to a second of its time unused.
        return !timeBased || getCountdown() > 0;
    }
}
