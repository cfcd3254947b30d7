package com.fennenex.view.leaguebanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.busevents.usernotifications.OnPlanetUp;

import de.greenrobot.event.EventBus;

/**
 * What a league banner shows: its layout, whose league button leads to the league, in the
 * colour of the player's planet, repainted when they reach a new one. onDestroyView must be
 * called.
 */
public abstract class LeagueBannerContent extends FrameLayout {

    protected LeagueBannerContent(Context context, int layout, int leagueButtonId) {
        super(context);
        // Inflating with attach true makes the layout's views children of this frame.
        LayoutInflater.from(context).inflate(layout, this, true);
        findViewById(leagueButtonId).setOnClickListener(v -> onLeagueButtonClick());
    }

    public void initialize(LeagueBannerNavigator navigator) {
        start(navigator);
        // Registers only after start, so a planet change never reaches a presenter that has not
        // started.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread because of the method's name.
     */
    public void onEventMainThread(OnPlanetUp onPlanetUp) {
        onPlanetUp();
    }

    /**
     * Unregistering comes first, so no event reaches the presenter after it stops. Skipping this
     * leaves the view on the default bus.
     */
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        stop();
    }

    protected abstract void start(LeagueBannerNavigator navigator);

    protected abstract void stop();

    protected abstract void onLeagueButtonClick();

    protected abstract void onPlanetUp();

    /**
     * The id must be a TextView in the inflated layout.
     */
    protected void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void loadBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
