package com.fennenex.interfaces;

import com.fennenex.data.footballer.Footballer;

/**
 * The screen that opened the player selector: it gets the footballer chosen, or the one that
 * cannot be chosen now.
 */
public interface ISelectorJugador {
    void onPlayerSelected(Footballer footballer);

    /**
     * Called instead of onPlayerSelected when the footballer cannot be chosen now.
     */
    void onErrorMejorarSelected(Footballer footballer);
}
