package com.fennenex.core.shop.model;

/**
 * The free-coins sources that warn of a delay before they open.
 */
public enum FreeCoinsType {
    /**
     * The chosen value is handed back to onDelayWarningAcceptClick to say which source was
     * accepted.
     */
    TAPJOY_VIDEO, SUPERSONIC, TAPJOY_OFFERWALL
}
