package com.fennenex.animations;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

/**
 * The player selector's animations: its panel rising and falling, and a footballer's preview
 * fading in.
 */
public class SelectorJugadorAnimations {
    /**
     * One duration for the panel and the preview, in milliseconds.
     */
    private static final int DURATION = 300;

    /**
     * The panel starts height pixels below its place and rises to it; nothing runs when it
     * arrives.
     */
    public static void showSelectorJugadorFragment(int height, Views vw) {
        new SimpleAnimation().newAnimation(vw.get(R.id.inc_selector_jugador_ll_panel), "translationY", height, 0)
                .setDuration(DURATION).start();
    }

    /**
     * Lowers the panel out of view and runs onEnd once it is gone.
     */
    public static void closeSelectorJugadorFragment(int height, Views vw, Runnable onEnd) {
        // The reverse of the rise: from its place down by height pixels.
        new SimpleAnimation().newAnimation(vw.get(R.id.inc_selector_jugador_ll_panel), "translationY", 0, height)
                .setDuration(DURATION).addListener(onEnd).start();
    }

    /**
     * Fades the preview in and runs onEnd once it shows.
     */
    public static void selectPlayerAnimation(Views vw, Runnable onEnd) {
        // The preview starts fully transparent and ends fully opaque.
        new SimpleAnimation().newAnimation(vw.get(R.id.inc_selector_jugador_ll_preview_mejorar), "alpha", 0, 1)
                .setDuration(DURATION).addListener(onEnd).start();
    }
}
