package com.fennenex.busevents.playgames;

/**
 * Play Games' sign-in changed: 0 signed in, 1 signed in by the player, 2 failed, 3 signed out.
 */
public class UpdatePlayGamesStatus {
    /**
     * One of the four codes on the class, stored as given.
     */
    private final int status;

    public UpdatePlayGamesStatus(int status) {
        this.status = status;
    }
}
