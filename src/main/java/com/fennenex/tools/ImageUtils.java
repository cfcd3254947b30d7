package com.fennenex.tools;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints the game's white mask drawables with a colour.
 */
public class ImageUtils {

    /**
     * Shows the drawable painted in the colour where it is not transparent.
     */
    public static void setTint(ImageView imageView, int drawable, int color) {
        imageView.setImageResource(drawable);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows the drawable with the colour from turned into the colour to (each channel scaled by
     * to / from), keeping its shading.
     */
    public static void setTint(ImageView imageView, int drawable, int from, int to) {
        imageView.setImageResource(drawable);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale(Color.red(from), Color.red(to)), scale(Color.green(from), Color.green(to)),
                scale(Color.blue(from), Color.blue(to)), 1f);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static float scale(int from, int to) {
        return from == 0 ? 0f : to / (float) from;
    }
}
