/*
 * Drives the megaprize view from the current promo's bundle data. setView must be called before
 * initialize, which inflates the view and then reads the time and descuento values. A positive
 * time starts a one-second Timer that counts the display down and hides the widget at zero. The
 * timer is shared state, cancelled by setup, by onDestroyView and by the task itself.
 */
package com.fennenex.view.megaprize.presenter;

import com.fennenex.core.home.presenter.HomeNavigator;
import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class MegaprizePresenterImpl implements MegaprizePresenter {

    private MegaprizeView view;
    private HomeNavigator navigator;
    private Timer timer;

    @Override
    public void initialize(HomeNavigator navigator) {
        this.navigator = navigator;

        view.inflateViewStubs();
        setup();
    }

    private void setup() {
        // A cancelled Timer cannot be reused, so the schedule below gets a fresh one.
        cancelTimer();

        int countdown = Data.getInstance(Promo.getInstance().getPromo())
                .getJSONObject("bundle")
                .getInt("time")
                .toInt();

        if (countdown > 0) {
            view.showChronoDisplay();
            timer = new Timer();
            // Runs at once, then every 1000 ms on the Timer's own thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int countdown = Data.getInstance(Promo.getInstance().getPromo())
                            .getJSONObject("bundle")
                            .getInt("time")
                            .toInt();

                    // Remaining time is recomputed on every tick from the stored time and the
                    // seconds since the promo's last update. Example: a time of 300 with the
                    // update 10 s ago shows 290.
                    long lastUpdate = Promo.getInstance().getLastUpdate();
                    int elapsed = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
                    int currentCountdown = countdown - elapsed;

                    if (currentCountdown <= 0) {
                        cancelTimer();
                        view.hideMegaprize();
                    }

                    view.setChronoDisplayText(Functions.getFormattedTextFromSecs(
                            currentCountdown));
                }
            }, 0, 1000);
        } else
            view.hideChronoDisplay();

        int discount = Data.getInstance(Promo.getInstance().getPromo())
                .getJSONObject("bundle")
                .getInt("descuento")
                .toInt();

        if(discount > 0) {
            view.setOfferText(discount + "");
            view.showOfferText();
        } else
            view.hideOfferText();
    }

    /**
     * Synchronized because both the timer task and outside callers such as onDestroyView cancel
     * the timer.
     */
    private synchronized void cancelTimer() {
        if(timer != null)
            timer.cancel();
        timer = null;
    }

    @Override
    public void setView(MegaprizeView view) {
        this.view = view;
    }

    @Override
    public void onCupClick() {
        if(navigator == null) return;

    }

    @Override
    public void onDestroyView() {
        cancelTimer();
    }
}
