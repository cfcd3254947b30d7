/*
 * Draws a progress ring: a faint full-circle track with a green arc over it, both stroked at a
 * tenth of the view's smaller side. The ring is drawn again whenever setProgress stores a new
 * share.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a training's or an improvement's progress.
 */
public class TrainingArcEntrenamientoView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public TrainingArcEntrenamientoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(0x33000000);
        arc.setStyle(Paint.Style.STROKE);
        arc.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    /**
     * The share done, 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        track.setStrokeWidth(stroke);
        arc.setStrokeWidth(stroke);
        // The oval is inset by a whole stroke width, so the stroke band, centred on the oval's
        // edge, stays inside the view; for a 100 by 100 view the stroke is 10 and the oval runs
        // from 10 to 90.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(bounds, track);
        // The arc starts at -90 degrees, the top, and 3.6 degrees per point makes 100 a full
        // circle, so 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, arc);
    }
}
