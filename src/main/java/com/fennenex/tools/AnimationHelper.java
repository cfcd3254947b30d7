package com.fennenex.tools;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animations that several screens build.
 */
public class AnimationHelper {

    /**
     * Moves the view's centre along the quadratic curve from one screen point to another, bent
     * towards the control point. The view's centre is taken to be at "from" when it is built.
     */
    public static ValueAnimator getCurvedPathAnimationForView(final View view, final int[] from,
            final int[] control, final int[] to) {
        // Kept so that the path is added to any translation the view already has.
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // Offset by from, so the view starts where it is: t=0 adds nothing and t=1 adds to
                // minus from.
                view.setTranslationX(startX + curve(t, from[0], control[0], to[0]) - from[0]);
                view.setTranslationY(startY + curve(t, from[1], control[1], to[1]) - from[1]);
            }
        });
        return animator;
    }

    private static float curve(float t, int from, int control, int to) {
        float u = 1 - t;
        // Quadratic Bezier: from 0, control 100 and to 0 give 50 at t=0.5.
        return u * u * from + 2 * u * t * control + t * t * to;
    }
}
