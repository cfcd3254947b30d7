package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;

/**
 * A footballer drawn as a shirt in its planet's colour with its initial; empty until a footballer
 * is given.
 */
public class PlayerView extends View {
    private final Paint shirt = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint initial = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial.setColor(Color.WHITE);
        initial.setTextAlign(Paint.Align.CENTER);
        initial.setFakeBoldText(true);
    }

    public void drawPlayer(Footballer footballer) {
        shirt.setColor(Config.planetsManager.getPlanet(footballer.getPlanetId()).getColor());
        String nickname = footballer.getNickname();
        letter = nickname == null || nickname.isEmpty() ? "" : nickname.substring(0, 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letter == null) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, shirt);
        initial.setTextSize(radius);
        canvas.drawText(letter, getWidth() / 2f, getHeight() / 2f + radius / 3f, initial);
    }
}
