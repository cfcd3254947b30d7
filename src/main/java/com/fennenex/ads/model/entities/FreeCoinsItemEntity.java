package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * One free-coins offer of the server's "coins_gratis" list.
 */
public class FreeCoinsItemEntity {
    /**
     * Gson reads a name it doesn't know, or a missing one, as null. getType turns that into
     * UNKNOWN.
     */
    @SerializedName("nombre")
    @Expose
    private FreeCoinsType type;

    /**
     * 0 when absent, so such offers sort first.
     */
    @SerializedName("posicion")
    @Expose
    private int position;

    @SerializedName("promo")
    @Expose
    private int promo;

    /**
     * A name this version doesn't know reads as UNKNOWN.
     */
    public FreeCoinsType getType() {
        return type == null ? FreeCoinsType.UNKNOWN : type;
    }

    /**
     * Orders offers by their position, lowest first.
     */
    public static class ItemPositionComparator implements Comparator<FreeCoinsItemEntity> {
        @Override
        public int compare(FreeCoinsItemEntity lhs, FreeCoinsItemEntity rhs) {
            // Integer.compare avoids the overflow a subtraction could have. Equal positions
            // compare as 0.
            return Integer.compare(lhs.position, rhs.position);
        }
    }
}
