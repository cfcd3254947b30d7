package com.fennenex.tools;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * Tints the game's pictures.
 */
public class ImageUtils {

    /**
     * Shows a tinted picture. A drawable and a colour: the drawable painted in the colour. A
     * colour and a mask drawable: the mask painted in the colour over the picture the view shows.
     * Two drawables: the second, a mask, painted in the player's colour over the first.
     */
    public static void setTint(ImageView imageView, int first, int second) {
        Context context = imageView.getContext();
        if (!isDrawableId(second)) {
            imageView.setImageDrawable(painted(context, first, second));
            return;
        }
        Drawable base = isDrawableId(first) ? context.getDrawable(first) : imageView.getDrawable();
        Drawable mask = painted(context, second, isDrawableId(first) ? Functions.getPersonalizedColor(context) : first);
        imageView.setImageDrawable(base == null ? mask : new LayerDrawable(new Drawable[]{base, mask}));
    }

    private static boolean isDrawableId(int value) {
        return (value >>> 24) == 0x7f;
    }

    private static Drawable painted(Context context, int drawableId, int color) {
        Drawable drawable = context.getDrawable(drawableId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
