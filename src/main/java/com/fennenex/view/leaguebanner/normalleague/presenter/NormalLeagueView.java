/*
 * Display operations the normal league presenter calls to fill the banner: button, countdown,
 * next-match and opponent texts, shield image URL and background colour.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

public interface NormalLeagueView {
    void setLeagueButtonText(String text);

    void setTimerText(String timerText);

    void setAwayShieldImage(String url);

    void setAwayPositionText(String positionText);

    void setAwayPlayerName(String awayPlayerName);

    void setNextMatchText(String text);

    void loadBackgroundColor(int color);
}
