/*
 * Defines the contract for the top-level league banner presenter.
 */
package com.fennenex.view.leaguebanner.presenter;

public interface LeagueBannerPresenter {
    /**
     * 120000 ms, that is two minutes.
     */
    final int UPDATE_DELAY = 2*60*1000;

    public boolean isNormalLeague();

    void setView(LeagueBannerView view);

    void onDestroyView();
    void update();
}
