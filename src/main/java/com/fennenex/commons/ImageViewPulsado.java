/*
 * Darkens itself with a translucent black colour filter while pressed and drops the filter when
 * released.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image used as a button: it darkens while pressed.
 */
public class ImageViewPulsado extends ImageView {
    /**
     * An alpha of 80 out of 255 makes the black about 31% opaque.
     */
    private static final int PRESSED_SHADE = Color.argb(80, 0, 0, 0);

    public ImageViewPulsado(Context context) {
        super(context);
    }

    public ImageViewPulsado(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPulsado(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs on every drawable state change, so the tint follows each press and release;
        // SRC_ATOP paints only over the image's drawn pixels.
        if (isPressed()) {
            setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
