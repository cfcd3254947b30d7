/*
 * Drives the league banner variant that counts down to the next league: initialize sets the
 * next-league and button texts, colours the background by the user's planet and starts a timer.
 * With seconds left it shows the formatted time and refreshes it every second from the Timer
 * thread via MainThread. With none left it shows a coming-soon text and waits UPDATE_DELAY before
 * a single run that posts an UpdateDelayedLeagueInfo event. setView must precede initialize;
 * onDestroyView cancels whichever timer is active, and onPlanetUp recolours the background.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenter;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NotNormalLeaguePresenterImpl implements NotNormalLeaguePresenter {

    private NotNormalLeagueView view;
    /**
     * Null when no countdown runs; startTimer replaces it and cancelTimer clears it.
     */
    private Timer timer;
    private MainThread mainThread = new MainThreadImpl();
    private LeagueBannerNavigator navigator;

    //VIEW
    @Override
    public void setView(NotNormalLeagueView view) {
        this.view = view;
    }

    @Override
    public void initialize(LeagueBannerNavigator navigator) {
        this.navigator = navigator;

        loadTexts();
        loadResources();
        startTimer();
    }

    private void loadResources() {
        loadPlanetColor();
    }

    private void loadPlanetColor() {
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        int planetColor = Config.planetsManager.getPlanet(planetId).getColor();
        view.loadBackgroundColor(planetColor);
    }

    private void loadTexts() {
        view.setNextLeagueText(Lang.get("liga", "siguiente_liga"));
        view.setLeagueButtonText(Lang.get("seccion", "liga"));
    }

    private void startTimer() {
        cancelTimer();
        timer = new Timer();
        int leagueCountdown = LeaguesInfo.getInstance().getCountdown();
        // Only a positive countdown gets the per-second task; zero or negative falls back to the
        // coming-soon text.
        if(leagueCountdown>0){
            view.setComingSoonText(Functions.getFormattedTextFromSecs(leagueCountdown));
            timer.schedule(obtainTimerTaskWithSeconds(),0,1000);
        }else{
            view.setComingSoonText(Lang.get("liga", "proximamente"));
            // First run comes after UPDATE_DELAY, two minutes; the task cancels the timer on that
            // run, so the 1000 ms period never repeats it.
            timer.schedule(obtainTimerTaskWithoutSeconds(), LeagueBannerPresenter.UPDATE_DELAY, 1000);
        }
    }

    private TimerTask obtainTimerTaskWithoutSeconds() {
        return new TimerTask() {
            @Override
            public void run() {
                cancelTimer();
                if(LeaguesInfo.getInstance().hasLeagueInfo()){
                    // Posts a delay of 0, after this task has already waited UPDATE_DELAY; nothing
                    // is posted without league info.
                    EventBus.getDefault().post(new UpdateDelayedLeagueInfo(0));
                }
            }
        };
    }

    private TimerTask obtainTimerTaskWithSeconds() {
        return new TimerTask() {
            @Override
            public void run() {
                if(LeaguesInfo.getInstance().hasLeagueInfo()){
                    final int countdown = LeaguesInfo.getInstance().getCountdown();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // Negative values are clamped for display, e.g. -1 is shown as the
                            // formatting of 0.
                            view.setComingSoonText(Functions.getFormattedTextFromSecs(countdown>=0?countdown:0));
                        }
                    });
                    // Unlike the normal banner, a countdown of exactly 0 keeps ticking; only below
                    // zero is the timer stopped and the coming-soon text and event sent from the
                    // main thread.
                    if(countdown<0){
                        cancelTimer();
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setComingSoonText(Lang.get("liga", "proximamente"));
                                EventBus.getDefault().post(new UpdateDelayedLeagueInfo(LeagueBannerPresenter.UPDATE_DELAY));
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startTimer creates a fresh one every time.
     */
    private void cancelTimer(){
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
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
    public void onPlanetUp() {
        loadPlanetColor();
    }
}
