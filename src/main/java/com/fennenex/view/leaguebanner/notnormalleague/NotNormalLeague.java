/*
 * Banner content shown when the player is not in a running league. It inflates not_normal_league
 * and binds a NotNormalLeaguePresenterImpl at construction. It then forwards the banner's start,
 * stop, button clicks and planet changes to the presenter, which writes the next-league, button
 * and coming-soon texts back through the view methods.
 */
package com.fennenex.view.leaguebanner.notnormalleague;

import android.content.Context;

import com.fennenex.core.R;
import com.fennenex.view.leaguebanner.LeagueBannerContent;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenter;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeagueView;

/**
 * The league banner while the player is not in a running league: the time left to the next one.
 */
public class NotNormalLeague extends LeagueBannerContent implements NotNormalLeagueView {
    private final NotNormalLeaguePresenter presenter = new NotNormalLeaguePresenterImpl();

    public NotNormalLeague(Context context) {
        super(context, R.layout.not_normal_league, R.id.not_normal_league_bt_league);
        // The presenter contract requires setView before initialize, and setting it here, before
        // any start call, keeps that order.
        presenter.setView(this);
    }

    @Override
    protected void start(LeagueBannerNavigator navigator) {
        presenter.initialize(navigator);
    }

    @Override
    protected void stop() {
        presenter.onDestroyView();
    }

    @Override
    protected void onLeagueButtonClick() {
        presenter.onLeagueButtonClick();
    }

    @Override
    protected void onPlanetUp() {
        // Planet changes go to the presenter's own onPlanetUp, which decides what to repaint.
        presenter.onPlanetUp();
    }

    @Override
    public void setNextLeagueText(String text) {
        setText(R.id.not_normal_league_tv_next_league, text);
    }

    @Override
    public void setLeagueButtonText(String text) {
        setText(R.id.not_normal_league_bt_league, text);
    }

    @Override
    public void setComingSoonText(String text) {
        setText(R.id.not_normal_league_tv_coming_soon, text);
    }
}
