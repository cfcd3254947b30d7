package com.fennenex.tools;

import android.content.Context;
import android.graphics.Color;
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
        // With two drawables the mask takes the player's colour. Otherwise first is the colour.
        Drawable mask = painted(context, second, isDrawableId(first) ? Functions.getPersonalizedColor(context) : first);
        // With no picture in the view, the mask is shown alone.
        imageView.setImageDrawable(base == null ? mask : new LayerDrawable(new Drawable[]{base, mask}));
    }

    /**
     * The drawable painted in the first colour shaded by the second, channel by channel; with
     * white as the first it takes the second as it is. A drawable, a mask drawable and a colour:
     * the mask painted in the colour over the drawable.
     */
    public static void setTint(ImageView imageView, int drawable, int color, int color2) {
        if (isDrawableId(color)) {
            Context context = imageView.getContext();
            imageView.setImageDrawable(new LayerDrawable(new Drawable[]{context.getDrawable(drawable), painted(context, color, color2)}));
            return;
        }
        // The channels multiply: white leaves color2 as is, and red 128 with red 128 gives 64.
        int shaded = Color.argb(Color.alpha(color) * Color.alpha(color2) / 255,
                Color.red(color) * Color.red(color2) / 255,
                Color.green(color) * Color.green(color2) / 255,
                Color.blue(color) * Color.blue(color2) / 255);
        imageView.setImageDrawable(painted(imageView.getContext(), drawable, shaded));
    }

    private static boolean isDrawableId(int value) {
        // Any int whose top byte is 0x7f, the package byte of the app's own resource ids, counts
        // as a drawable id.
        return (value >>> 24) == 0x7f;
    }

    private static Drawable painted(Context context, int drawableId, int color) {
        // Mutated so that the filter doesn't change other drawables loaded from the same resource.
        Drawable drawable = context.getDrawable(drawableId).mutate();
        // SRC_IN keeps the drawable's shape and alpha and fills it with the colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
