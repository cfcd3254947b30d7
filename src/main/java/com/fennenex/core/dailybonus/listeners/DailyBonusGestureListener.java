package com.fennenex.core.dailybonus.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns one swipe up over the gesture view into a throw at one of the six targets: the swipe's
 * slant picks the column (left, middle, right) and its length against the view's height picks
 * the row (the far row for a long swipe). Only the first swipe throws.
 */
public class DailyBonusGestureListener implements View.OnTouchListener {
    /**
     * Shares of the view's height: a shorter swipe is no throw, a longer one reaches the far row.
     */
    private static final float MIN_SWIPE = 0.1f;
    /**
     * E.g. a view 1000 px high: a swipe of 100 px up throws, one of 400 px or more reaches the far
     * row.
     */
    private static final float FAR_SWIPE = 0.4f;
    /**
     * Sideways travel per unit of upward travel beyond which the ball goes to a side column.
     */
    private static final float SIDE_SLANT = 0.35f;

    private final View gestureView;
    private final ThrowBallListener throwBallListener;
    private float downX;
    private float downY;
    private boolean thrown;

    public DailyBonusGestureListener(View gestureView, ThrowBallListener throwBallListener) {
        this.gestureView = gestureView;
        this.throwBallListener = throwBallListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !thrown) {
            // Screen Y grows downward, so a swipe up makes this positive.
            float up = downY - event.getY();
            float sideways = event.getX() - downX;
            int height = gestureView.getHeight();
            if (up > 0 && up >= height * MIN_SWIPE) {
                // E.g. up 200: sideways below -70 goes left, above 70 right, otherwise middle.
                int column = sideways < -up * SIDE_SLANT ? 0 : sideways > up * SIDE_SLANT ? 2 : 1;
                int row = up >= height * FAR_SWIPE ? 0 : 1;
                // Never reset, so this listener throws once; later swipes are ignored.
                thrown = true;
                // Far row 0 and near row 1 give targets 0 to 2 and 3 to 5; e.g. a short swipe to
                // the right is 1 * 3 + 2 = 5.
                throwBallListener.onThrowGestureFinished(row * 3 + column);
            }
        }
        // Always consumes the event, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }
}
