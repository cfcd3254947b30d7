package com.fennenex.view.leaguebanner;

/**
 * The screen a league banner sits on: it opens the league when the banner's button is pressed.
 */
public interface LeagueBannerNavigator {
    /**
     * Implemented by the screen, since the banner does no navigation of its own.
     */
    void launchLeague();
}
