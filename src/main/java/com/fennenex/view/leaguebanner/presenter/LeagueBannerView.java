package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

/**
 * The league banner: it holds the normal or the not-normal league banner.
 */
public interface LeagueBannerView {
    void hideNotViewStubViews();

    void inflateNormalLeagueViewsStubs();

    void inflateNotNormalLeagueViewsStubs();

    /**
     * A context passed to the presenter through the view, as UpdateLeagueInfoCallback does.
     */
    Context getCustomContext();
}
