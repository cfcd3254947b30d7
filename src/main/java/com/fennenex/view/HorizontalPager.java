package com.fennenex.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennenex.tools.Functions;

/**
 * Shows its children side by side, each as wide as the pager, one screen at a time: a swipe pages
 * to the next or previous child. A row of dots, when given, marks the screen shown.
 */
public class HorizontalPager extends ViewGroup {
    private final int touchSlop;
    private ObjectAnimator sliding;
    private int currentScreen;
    private float downX;
    private float lastX;
    private LinearLayout separador;

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHorizontalFadingEdgeEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is exactly the pager's width, and the tallest child sets the height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, getChildAt(i).getMeasuredHeight());
        }
        // Left alone while a slide runs, so that a layout pass does not cut the slide short.
        if (sliding == null || !sliding.isRunning()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    /**
     * Shows the screen (kept within the children), sliding to it when animated.
     */
    public void setCurrentScreen(int screen, boolean animate) {
        // With no children this gives 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // So that a new slide never competes with one still running.
        if (sliding != null) sliding.cancel();
        if (animate) {
            sliding = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), currentScreen * getWidth());
            sliding.start();
        } else {
            // Before the first layout the width is 0, and onLayout scrolls to the screen
            // afterwards.
            scrollTo(currentScreen * getWidth(), 0);
        }
        markCurrentScreen();
    }

    /**
     * The row that gets one dot per screen.
     */
    public void setSeparadorView(LinearLayout separador) {
        this.separador = separador;
        separador.removeAllViews();
        int size = Math.round(Functions.convertDpToPixel(8));
        // One dot per child present now. The dots are 8 dp squares with 4 dp on each side.
        for (int i = 0; i < getChildCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundColor(Color.DKGRAY);
            separador.addView(dot, params);
        }
        markCurrentScreen();
    }

    private void markCurrentScreen() {
        for (int i = 0; separador != null && i < separador.getChildCount(); i++) {
            // The shown screen's dot is opaque and the others are faded.
            separador.getChildAt(i).setAlpha(i == currentScreen ? 1f : 0.3f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too, since a child gets the down event and onTouchEvent may never see
            // it.
            downX = lastX = event.getX();
        }
        // Takes over only a move past the touch slop. Taps and shorter moves stay with the
        // children.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    /**
     * A drag moves the screens with the finger; on release the pager settles on the screen that
     * shows most, or on the next one in the drag's direction after a drag of a quarter screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after taking over scrolls the whole distance since the down, slop
                // included.
                scrollBy(Math.round(lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled drag settles like a release.
            case MotionEvent.ACTION_CANCEL:
                float dragged = downX - event.getX();
                // A drag of more than a quarter screen, 270 px on a 1080 px pager, moves one
                // screen. setCurrentScreen keeps the ends in range.
                int screen = Math.abs(dragged) > getWidth() / 4f ? currentScreen + (dragged > 0 ? 1 : -1) : currentScreen;
                setCurrentScreen(screen, true);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
