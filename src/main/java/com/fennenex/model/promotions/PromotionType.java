/*
 * The kinds of offer; each Promotion subclass reports one through getType.
 */
package com.fennenex.model.promotions;

public enum PromotionType {
    NONE, ROOKIE, NORMAL
}
