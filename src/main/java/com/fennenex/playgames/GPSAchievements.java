/*
 * Pushes the player's level, and the highest level among their footballers, to Play Games step
 * achievements; each call does nothing unless the player is signed in and a user is loaded.
 */
package com.fennenex.playgames;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.playservices.PlayGames;

/**
 * Brings the Play Games level achievements up to the player's level and their best footballer's.
 */
public class GPSAchievements {

    public static void syncUserLevelAchievements() {
        User user = UserManager.getInstance().getUser();
        if (PlayGames.getInstance().isSignedIn() && user != null) {
            PlayGames.getInstance().setSteps("user_level", user.getLevel());
        }
    }

    public static void syncPlayerLevelAchievements() {
        User user = UserManager.getInstance().getUser();
        if (PlayGames.getInstance().isSignedIn() && user != null) {
            // Because best starts at 0, an empty roster sends 0 steps; levels 3, 7 and 5 send 7.
            int best = 0;
            for (Footballer footballer : user.getRoster().getFootballers()) {
                best = Math.max(best, footballer.getLevel());
            }
            PlayGames.getInstance().setSteps("player_level", best);
        }
    }
}
