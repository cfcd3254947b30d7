package com.fennenex.animations;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

/**
 * The improve screen's animations: the screen rising into view, and a slot taking or letting go
 * of an improving footballer.
 */
public class MejorarAnimations {
    /**
     * One duration for every animation on this screen, in milliseconds, so the slot's two steps
     * take equal time.
     */
    private static final int DURATION = 300;

    /**
     * Raises the screen from below and runs onEnd once it is in place.
     */
    public static void showMejorarFragment(int screenHeight, Views vw, Runnable onEnd) {
        // The container starts a full screen height below its laid-out place and ends at it; onEnd
        // is handed to the animation's listener.
        new SimpleAnimation().newAnimation(vw.get(R.id.mejorar_rl_container), "translationY", screenHeight, 0)
                .setDuration(DURATION).addListener(onEnd).start();
    }

    /**
     * The slot's button gives way to the footballer, who grows into the slot.
     */
    public static void mejorandoAnimations(Views vh) {
        // The button is hidden before the footballer shows, so the two never share the slot.
        vh.get(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.GONE);
        View improving = vh.get(R.id.item_mejorar_rl_mejorando);
        improving.setVisibility(View.VISIBLE);
        // The footballer grows from nothing to full size.
        new SimpleAnimation().newAnimation(improving, "scaleXY", 0, 1).setDuration(DURATION).start();
    }

    /**
     * The footballer shrinks out of the slot and the slot's button grows back.
     */
    public static void mejorandoFinishedAnimation(Views vh) {
        final View improving = vh.get(R.id.item_mejorar_rl_mejorando);
        final View button = vh.get(R.id.item_mejorar_iv_bloqueado_disponible);
        new SimpleAnimation().newAnimation(improving, "scaleXY", 1, 0).setDuration(DURATION).addListener(new Runnable() {
            @Override
            public void run() {
                // The footballer is hidden and set back to full scale, so anything that shows it
                // later without animating sees it whole.
                improving.setVisibility(View.GONE);
                improving.setScaleX(1f);
                improving.setScaleY(1f);
                // The button comes back only after the footballer has shrunk away.
                button.setVisibility(View.VISIBLE);
                new SimpleAnimation().newAnimation(button, "scaleXY", 0, 1).setDuration(DURATION).start();
            }
        }).start();
    }
}
