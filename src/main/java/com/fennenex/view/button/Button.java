/*
 * A push button that draws its own rounded background from a drawable resource, filled with a
 * configurable background color and outlined with a configurable border color. Colors come from
 * XML attributes or from defaults. refresh then builds a mutated copy of the drawable, sets the
 * fill and a one-unit stroke, and installs it as the background. While a touch is down or moving,
 * a multiply color filter darkens the fill; any other action clears it.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.fennenex.core.R;

public class Button extends android.widget.Button {

    /**
     * Used when no attributes are given or the attribute is absent; the 0xEE alpha makes the
     * default fill slightly translucent.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xEEFFFFFF;
    private static final int DEFAULT_BORDER_COLOR = 0xFF333333;

    private int backgroundColor;
    private int borderColor;
    private GradientDrawable gradientDrawable;

    public Button(Context context) {
        super(context);
        init(context,null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
        } else {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0, 0);
            try {
                backgroundColor = typedArray.getColor(R.styleable.Button_background_color,DEFAULT_BACKGROUND_COLOR);
                borderColor = typedArray.getColor(R.styleable.Button_border_color,DEFAULT_BORDER_COLOR);
            } finally {
                typedArray.recycle();
            }
        }
        refresh();
    }

    private void refresh() {
        gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(),R.drawable.button_background,null);
        if(gradientDrawable == null) return;
        else gradientDrawable = (GradientDrawable) gradientDrawable.mutate();

        gradientDrawable.setColor(backgroundColor);

        // Horizontal dpi divided by the 160 dpi baseline; for example, an xdpi of 320 gives 2.0,
        // so the one-unit border becomes a 2 px stroke.
        float DP2PX = getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        int borderStrokeInPixels = Math.round(1 * DP2PX);
        gradientDrawable.setStroke(borderStrokeInPixels,borderColor);

        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the drawable there is nothing to tint, so touch handling goes straight to the
        // default.
        if(gradientDrawable == null) return super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Darken the background while pressed
                gradientDrawable.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                gradientDrawable.setColorFilter(null);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.backgroundColor = color;
        // refresh replaces the plain color the superclass set with the rebuilt rounded drawable,
        // which uses the new fill and keeps the border color.
        refresh();
    }
}
