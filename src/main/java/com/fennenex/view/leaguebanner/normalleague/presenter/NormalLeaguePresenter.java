/*
 * Defines the presenter contract for the normal league banner: bind a view, initialize with a
 * navigator, recolour, tear down and handle the button.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

public interface NormalLeaguePresenter {
    void setView(NormalLeagueView view);

    void initialize(LeagueBannerNavigator navigator);

    void loadPlanetColor();

    void onDestroyView();

    void onLeagueButtonClick();
}
