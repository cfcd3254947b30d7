package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * Presenter of a league round's screen: it opens the player's last league match.
 */
public interface LeagueRoundPresenter extends BasePresenter {
    /**
     * Called from the view's last-match button.
     */
    void onViewLastMatchButtonClick();
}
