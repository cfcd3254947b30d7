package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;

/**
 * A footballer drawn as a shirt: a round badge in the team's colour with the footballer's level
 * on it.
 */
public class PlayerView extends TextView {

    /**
     * Built in code only; the shirt stays blank until drawPlayer is called.
     */
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the player's own colour, so the franchise id passed here is never read.
     */
    public void drawPlayer(Footballer footballer) {
        drawPlayer(footballer, false, 0);
    }

    /**
     * With teamColours the shirt takes the colour of the given team, otherwise the player's own.
     */
    public void drawPlayer(Footballer footballer, boolean teamColours, int franchiseId) {
        GradientDrawable shirt = new GradientDrawable();
        shirt.setShape(GradientDrawable.OVAL);
        shirt.setColor(teamColours ? Functions.getPersonalizedColor(getContext(), franchiseId) : Functions.getPersonalizedColor(getContext()));
        // setStroke takes whole pixels, so the 2 dp width is rounded.
        shirt.setStroke(Math.round(Functions.convertDpToPixel(2)), Color.WHITE);
        setBackground(shirt);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Concatenating makes the level text, because setText(int) would treat it as a resource
        // id. A null footballer keeps the coloured badge with no number.
        setText(footballer == null ? "" : "" + footballer.getLevel());
    }
}
