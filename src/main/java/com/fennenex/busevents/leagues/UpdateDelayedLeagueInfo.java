package com.fennenex.busevents.leagues;

/**
 * Asks the league banners to load the league data again after a delay, in milliseconds.
 */
public class UpdateDelayedLeagueInfo {
    /**
     * In milliseconds: 2000 makes the banners wait two seconds before reloading.
     */
    private final int delay;

    public UpdateDelayedLeagueInfo(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
