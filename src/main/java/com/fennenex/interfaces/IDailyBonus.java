package com.fennenex.interfaces;

import android.view.View;

/**
 * The screen that hosts the daily bonus: it gives the bonus its view, shows it, and claims the
 * day's reward on the server.
 */
public interface IDailyBonus {
    /**
     * The daily bonus view, not yet shown; null when the screen cannot show it now.
     */
    View setupDailyView();

    /**
     * Puts the daily bonus view on screen. setupDailyView gives null when there is nothing to
     * show.
     */
    void setLayer(View view);

    /**
     * Runs once the daily bonus is on screen.
     */
    void launchFirstSequence();

    /**
     * Claims the day's reward and runs onEnd once it is claimed.
     */
    void getReward(Runnable onEnd);
}
