// Stand-in for daimajia's SwipeLayout: a FrameLayout whose last child (the surface) slides sideways to reveal the bottom view beneath it.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The first child is the bottom view, the last child the surface. Dragging the surface away from
 * the drag edge reveals the bottom view; on release it settles open or closed. A tap that is not a
 * drag closes an open layout, or else clicks the surface (or the row, inside an AdapterView).
 */
public class SwipeLayout extends FrameLayout {

    /** LayDown: the bottom view stays still under the surface. PullOut: it slides in with the surface. */
    public enum ShowMode { LayDown, PullOut }

    /** The side the bottom view sits on. */
    public enum DragEdge { Left, Right }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);
        void onOpen(SwipeLayout layout);
        void onStartClose(SwipeLayout layout);
        void onClose(SwipeLayout layout);
        /** leftOffset/topOffset: how far the surface has moved from its closed place, in px. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private float offset;            // current surface shift: <= 0 for Right, >= 0 for Left
    private boolean open;            // settled state
    private float downX, downY, startOffset;
    private boolean dragging;
    private VelocityTracker velocity;
    private ValueAnimator settle;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void open() {
        settleTo(true);
    }

    public void close() {
        settleTo(false);
    }

    private View surface() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    /** How far the surface can move: the bottom view's width. */
    private int range() {
        View b = bottom();
        return b == null ? 0 : b.getMeasuredWidth();
    }

    private int sign() {
        return dragEdge == DragEdge.Right ? -1 : 1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = bottom();
        if (b == null) return;
        int w = right - left, bw = b.getMeasuredWidth();
        int l;
        if (dragEdge == DragEdge.Right) l = showMode == ShowMode.LayDown ? w - bw : w;
        else l = showMode == ShowMode.LayDown ? 0 : -bw;
        b.layout(l, b.getTop(), l + bw, b.getBottom());
        if (open) offset = sign() * bw;
        applyOffset();
    }

    private void setOffset(float value) {
        offset = sign() < 0 ? Math.max(-range(), Math.min(0, value)) : Math.min(range(), Math.max(0, value));
        applyOffset();
        // The top offset is always 0 in this stub, while daimajia's layout reports vertical
        // movement for its Top and Bottom edges.
        for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, (int) offset, 0);
    }

    private void applyOffset() {
        View s = surface(), b = bottom();
        if (s == null) return;
        s.setTranslationX(offset);
        b.setTranslationX(showMode == ShowMode.PullOut ? offset : 0);
    }

    private void settleTo(final boolean toOpen) {
        if (surface() == null) return;
        if (settle != null) settle.cancel();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (toOpen) l.onStartOpen(this); else l.onStartClose(this);
        }
        settle = ValueAnimator.ofFloat(offset, toOpen ? sign() * range() : 0);
        settle.setDuration(200);
        settle.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;
            @Override public void onAnimationCancel(android.animation.Animator a) { cancelled = true; }
            @Override public void onAnimationEnd(android.animation.Animator a) {
                if (cancelled) return;
                open = toOpen;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    if (toOpen) l.onOpen(SwipeLayout.this); else l.onClose(SwipeLayout.this);
                }
            }
        });
        settle.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (surface() == null) return super.onTouchEvent(ev);
        boolean wasDragging = dragging;
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !wasDragging && !dragging) onTap();
        return true;
    }

    /** Follows one gesture; turns into a drag once it moves sideways past the touch slop. */
    private void track(MotionEvent ev) {
        if (surface() == null) return;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only sideways movement starts a drag, whereas daimajia's layout also drags
                // vertically for its Top and Bottom edges, which this stub lacks.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (settle != null) settle.cancel();
                    ViewParent p = getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(true);
                    if (!open) for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
                    else for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
                }
                if (dragging) setOffset(startOffset + dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000);
                    float xvel = velocity.getXVelocity(), yvel = velocity.getYVelocity();
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
                    boolean toOpen = Math.abs(xvel) > minFlingVelocity
                            ? Math.signum(xvel) == sign()
                            : Math.abs(offset) > range() / 2f;
                    settleTo(toOpen);
                }
                dragging = false;
                velocity.recycle();
                velocity = null;
                break;
        }
    }

    /** A plain tap: close if open, else click the surface or the AdapterView row holding this layout. */
    private void onTap() {
        if (open || offset != 0) {
            close();
            return;
        }
        View s = surface();
        if (s.hasOnClickListeners()) {
            s.performClick();
            return;
        }
        View child = this;
        ViewParent p = getParent();
        while (p instanceof View && !(p instanceof AdapterView)) {
            child = (View) p;
            p = p.getParent();
        }
        if (p instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) p;
            int pos = list.getPositionForView(child);
            if (pos != AdapterView.INVALID_POSITION) list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
        } else {
            performClick();
        }
    }
}
