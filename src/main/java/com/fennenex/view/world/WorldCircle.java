/*
 * Shows a percentage both as centred text and as a ring: a light grey full circle with an arc over
 * it in the player's personalised colour, drawn clockwise from the top.
 */
package com.fennenex.view.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fennenex.tools.Functions;

/**
 * A ring filled clockwise from the top by a percentage, with the percentage written inside.
 */
public class WorldCircle extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public WorldCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Functions.convertDpToPixel(6));
    }

    public void setProgress(int percent) {
        progress = percent;
        setText(percent + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the 6 dp stroke, so the stroke, centred on the path, just
        // reaches the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        paint.setColor(Functions.getPersonalizedColor(getContext()));
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
        // The superclass draws the percentage text last, on top of the ring.
        super.onDraw(canvas);
    }
}
