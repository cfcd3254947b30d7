/*
 * Banner content for a player in a running league. The constructor inflates normal_league, wires
 * its league button and binds a NormalLeaguePresenterImpl. Each LeagueBannerContent step is then
 * forwarded to the presenter: start to initialize, stop to onDestroyView, button clicks, and
 * planet changes to a colour reload. The presenter fills the banner back through the
 * NormalLeagueView setters, each writing one view of the layout.
 */
package com.fennenex.view.leaguebanner.normalleague;

import android.content.Context;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.leaguebanner.LeagueBannerContent;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenter;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeagueView;

/**
 * The league banner while the player takes part: the next match's rival and the time left to it.
 */
public class NormalLeague extends LeagueBannerContent implements NormalLeagueView {
    private final NormalLeaguePresenter presenter = new NormalLeaguePresenterImpl();

    public NormalLeague(Context context) {
        super(context, R.layout.normal_league, R.id.normal_league_bt_league);
        // The presenter gets its view here, before start can call initialize, so the presenter has
        // a view from its first call.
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
        presenter.loadPlanetColor();
    }

    @Override
    public void setLeagueButtonText(String text) {
        setText(R.id.normal_league_bt_league, text);
    }

    @Override
    public void setTimerText(String timerText) {
        setText(R.id.normal_league_tv_timer, timerText);
    }

    @Override
    public void setAwayShieldImage(String url) {
        // The rival's shield is not set directly: the shared image downloader fetches it by URL
        // into the shield image view.
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView) findViewById(R.id.normal_league_iv_shield));
    }

    @Override
    public void setAwayPositionText(String positionText) {
        setText(R.id.normal_league_tv_position, positionText);
    }

    @Override
    public void setAwayPlayerName(String awayPlayerName) {
        setText(R.id.normal_league_tv_rival, awayPlayerName);
    }

    @Override
    public void setNextMatchText(String text) {
        setText(R.id.normal_league_tv_next_match, text);
    }
}
