/*
 * What the not-in-league presenter may change on its banner: the background colour and three
 * texts.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

public interface NotNormalLeagueView {
    void loadBackgroundColor(int color);

    void setNextLeagueText(String text);

    void setLeagueButtonText(String text);

    void setComingSoonText(String text);
}
