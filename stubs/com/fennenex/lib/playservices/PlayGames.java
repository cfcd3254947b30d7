// Stand-in for the game's Google Play Games sign-in: there is no Play Games service here, so the
// player is never signed in and every sign-in attempt reports failure.
package com.fennenex.lib.playservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PlayGames {
    public interface PlayGamesLoginCallback {
        void onUserSignInSucceeded();

        void onSignInSucceeded();

        void onSignInFailed();

        void onLoggedOut();
    }

    private static final PlayGames INSTANCE = new PlayGames();

    private PlayGamesLoginCallback callback;

    public static PlayGames getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, PlayGamesLoginCallback callback) {
        this.callback = callback;
    }

    /** The silent sign-in that a start attempts fails. */
    public void onStart(Activity activity) {
        reportFailure();
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The player's sign-in fails. */
    public void login() {
        reportFailure();
    }

    public boolean isSignedIn() {
        return false;
    }

    /** Achievement progress is kept by Play Games only for a signed-in player: never here. */
    public void setSteps(String achievementId, int steps) {
    }

    private void reportFailure() {
        final PlayGamesLoginCallback target = callback;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onSignInFailed();
            }
        });
    }
}
