package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

/**
 * Presenter for the banner shown while the player is not in a running league; setView must be
 * called before initialize.
 */
public interface NotNormalLeaguePresenter {
    void setView(NotNormalLeagueView view);

    void initialize(LeagueBannerNavigator navigator);

    /**
     * Called from the banner's onDestroyView after it has left the event bus.
     */
    void onDestroyView();

    void onLeagueButtonClick();

    void onPlanetUp();
}
