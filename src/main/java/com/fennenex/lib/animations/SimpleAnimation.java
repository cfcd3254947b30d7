package com.fennenex.lib.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of view animations built step by step, each playing after the one before it.
 */
public class SimpleAnimation {
    private static final String SCALE_XY = "scaleXY";

    private final List<Animator> steps = new ArrayList<>();
    private Runnable onEnd;

    /**
     * Animates one of the view's properties ("alpha", "translationX", "translationY", or
     * "scaleXY" for both scales) from one value to another.
     */
    public SimpleAnimation newAnimation(View view, String property, float from, float to) {
        // "scaleXY" is not a view property; it becomes scaleX and scaleY moving together.
        if (SCALE_XY.equals(property)) {
            steps.add(ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", from, to),
                    PropertyValuesHolder.ofFloat("scaleY", from, to)));
        } else {
            // Any other name must match a float setter on the view, such as setAlpha for "alpha".
            steps.add(ObjectAnimator.ofFloat(view, property, from, to));
        }
        return this;
    }

    /**
     * Milliseconds the last animation added takes.
     */
    public SimpleAnimation setDuration(int millis) {
        // Only the last step added is changed; calling this before any newAnimation throws. A step
        // left unset plays for the animator default of 300 ms.
        steps.get(steps.size() - 1).setDuration(millis);
        return this;
    }

    /**
     * Runs once every animation has ended.
     */
    public SimpleAnimation addListener(Runnable onEnd) {
        // Only one runnable is kept; a second call replaces the first.
        this.onEnd = onEnd;
        return this;
    }

    public void start() {
        AnimatorSet all = new AnimatorSet();
        // Steps play in the order added, each starting when the one before it ends.
        all.playSequentially(steps);
        if (onEnd != null) {
            all.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        all.start();
    }
}
