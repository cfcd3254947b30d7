/*
 * Drives the league round screen. A button click starts GetLastMatch when a user and a ticket are
 * present. The successful reply's League object is passed to the view, which opens the challenge
 * result.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public class LeagueRoundPresenterImpl extends BasePresenterImpl implements LeagueRoundPresenter, GetLastMatch.Callback {
    private LeagueRoundView view;

    private GetLastMatch getLastMatch = new GetLastMatchImpl();

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueRoundView) view;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onViewLastMatchButtonClick() {
        // Requires a user id other than -1 and a non-empty Config.ticket; otherwise the click does
        // nothing and no loading indicator is shown.
        if (UserManager.getInstance().getUser().getId() != -1 && Config.ticket != null && !Config.ticket.equals("")) {
            view.showLoading();
            getLastMatch.execute(this);
        }
    }

    @Override
    public void onGetLastMatchSuccess(JSONObject jData) {
        view.hideLoading();
        // Loading is hidden before the result screen is launched, because this callback runs on
        // the main thread.
        view.launchChallengeResult(Data.getInstance(jData).getJSONObject("League").toJSONObject());
    }
}
