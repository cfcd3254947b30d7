package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A Facebook friend's picture in a round white frame that casts a shadow.
 */
public class FacebookSocialAvatar extends ImageView {

    public FacebookSocialAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.OVAL);
        frame.setColor(Color.WHITE);
        setBackground(frame);
        // Clips the picture to the oval background, so the padding shows as the white frame.
        setClipToOutline(true);
    }

    /**
     * The frame's width, in pixels, around the picture.
     */
    public void setBorderWidth(int width) {
        setPadding(width, width, width, width);
    }

    /**
     * The shadow: how far it spreads and how far down it falls, in dp.
     */
    public void setShadow(float radius, float dy) {
        // Converts dp to pixels: 4 dp at density 2 gives 8.
        float density = getResources().getDisplayMetrics().density;
        setElevation(radius * density);
        setTranslationZ(dy * density);
    }
}
