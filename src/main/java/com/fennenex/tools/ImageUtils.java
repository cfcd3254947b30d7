package com.fennenex.tools;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * Paints mask drawables in a colour: the drawable's shape, filled with the colour, becomes the
 * view's image.
 */
public class ImageUtils {

    /**
     * The drawable and the colour may come in either order: the one that is a resource id is the
     * drawable. Given two drawables, the second is a mask laid over the first in the player's
     * colour.
     */
    public static void setTint(ImageView imageView, int drawableOrColor, int colorOrDrawable) {
        if (isResource(drawableOrColor) && isResource(colorOrDrawable)) {
            Drawable mask = painted(imageView, colorOrDrawable, Functions.getPersonalizedColor(imageView.getContext()));
            imageView.setImageDrawable(new LayerDrawable(new Drawable[]{
                    imageView.getContext().getResources().getDrawable(drawableOrColor, null), mask}));
        } else if (isResource(drawableOrColor)) {
            imageView.setImageDrawable(painted(imageView, drawableOrColor, colorOrDrawable));
        } else {
            imageView.setImageDrawable(painted(imageView, colorOrDrawable, drawableOrColor));
        }
    }

    /**
     * The drawable painted in the first colour shaded by the second, channel by channel; with
     * white as the first it takes the second as it is.
     */
    public static void setTint(ImageView imageView, int drawable, int color, int color2) {
        int shaded = Color.argb(Color.alpha(color) * Color.alpha(color2) / 255,
                Color.red(color) * Color.red(color2) / 255,
                Color.green(color) * Color.green(color2) / 255,
                Color.blue(color) * Color.blue(color2) / 255);
        imageView.setImageDrawable(painted(imageView, drawable, shaded));
    }

    private static boolean isResource(int value) {
        return value >>> 24 == 0x7f || value >>> 24 == 0x01;
    }

    private static Drawable painted(ImageView imageView, int drawable, int color) {
        Drawable image = imageView.getContext().getResources().getDrawable(drawable, null).mutate();
        image.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return image;
    }
}
