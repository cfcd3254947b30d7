package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * Presenter of the last league season's result.
 */
public interface LeagueSeasonResultPresenter extends BasePresenter {
    /**
     * Taps on the screen's two buttons, passed on by the view; the presenter decides what each
     * does.
     */
    void onCloseButtonClick();

    void onContinueButtonClick();
}
