/*
 * Drives the normal league banner: initialize fills the bound view with texts, the planet
 * background colour and the opponent's shield, position and name from the LeaguesInfo singleton,
 * then starts a one-second Timer countdown. setView must be called before initialize, since every
 * view call uses the stored view. Each tick runs on the Timer's background thread, reads the
 * countdown and hands text updates to the main thread through MainThread. When league info
 * disappears or the countdown runs out, the timer is cancelled, and in the second case an
 * UpdateDelayedLeagueInfo event is posted. onDestroyView stops the countdown.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import android.graphics.Color;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenter;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NormalLeaguePresenterImpl implements NormalLeaguePresenter {

    private NormalLeagueView view;
    private LeagueBannerNavigator navigator;
    /**
     * Null whenever no countdown is running; initialize replaces it and cancelTimer clears it.
     */
    private Timer timer;

    private MainThread mainThread = new MainThreadImpl();

    //VIEW
    @Override
    public void setView(NormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;

        loadTexts();
        loadResources();

        LeagueMatch leagueMatch = LeaguesInfo.getInstance().getNextMatch();
        MatchUser opponentMatchUser;
        // When the local user is the home side the opponent is the away user, otherwise the home
        // user, so the away variables below always hold the opponent.
        if(LeaguesInfo.getInstance().isLocalUser()){
            opponentMatchUser = leagueMatch.getAwayUser();
        }else{
            opponentMatchUser = leagueMatch.getHomeUser();
        }

        int awayPlayerId = opponentMatchUser.getId();
        int awayPlayerFranchise = opponentMatchUser.getFranchiseId();
        String awayPlayerName = opponentMatchUser.getName();

        int awayPlayerPosition = LeaguesInfo.getInstance().getPlayerPosition(awayPlayerId);

        view.setAwayShieldImage(Config.cdn.getUrl(Functions.getTeamImgName(awayPlayerFranchise)));
        view.setAwayPositionText(OrdinalNumbers.getInstance().format(awayPlayerPosition));
        view.setAwayPlayerName(awayPlayerName);

        // Replaces any earlier timer, so calling initialize twice never leaves two countdowns
        // running.
        cancelTimer();
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once, then one runs each second on
        // the Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(!LeaguesInfo.getInstance().hasLeagueInfo()){
                    cancelTimer();
                }else{
                    final int countdown = LeaguesInfo.getInstance().getCountdown();
                    // Zero already counts as expired here; cancelling from inside the task stops
                    // further ticks, and the event carries UPDATE_DELAY, two minutes.
                    if(countdown <= 0){
                        cancelTimer();
                        EventBus.getDefault().post(new UpdateDelayedLeagueInfo(LeagueBannerPresenter.UPDATE_DELAY));
                    }else{
                        if(mainThread!=null){
                            // View calls are posted to the main thread because this code runs on
                            // the Timer thread; countdown is final so the Runnable can capture it.
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    String time = Lang.get("liga", "se_juega_en");
                                    time += " "+ Functions.getFormattedTextFromSecs(countdown);
                                    view.setTimerText(time);
                                }
                            });
                        }
                    }
                }
            }
        }, 0, 1000);
    }

    private void loadResources(){
        // The white set here is overwritten straight away by the planet colour from
        // loadPlanetColor.
        view.loadBackgroundColor(Color.WHITE);
        loadPlanetColor();
    }

    private void loadTexts() {
        view.setLeagueButtonText(Lang.get("seccion", "liga"));

        int currentRound = LeaguesInfo.getInstance().getCurrentRound();
        // Substitutes the round number for the $$$ placeholder, e.g. round 3 turns $$$ into 3.
        String nextMatch = Lang.get("liga", "next_match_round").replace("$$$", currentRound+"");
        view.setNextMatchText(nextMatch);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so initialize creates a fresh one every time.
     */
    private void cancelTimer() {
        if(timer!=null) timer.cancel();
        timer = null;
    }

    //INSTANCE
    @Override
    public void onDestroyView() {
        cancelTimer();
    }

    @Override
    public void onLeagueButtonClick() {
        if(navigator!=null) navigator.launchLeague();
    }

    @Override
    public void loadPlanetColor() {
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        int planetColor = Config.planetsManager.getPlanet(planetId).getColor();
        view.loadBackgroundColor(planetColor);
    }
}
