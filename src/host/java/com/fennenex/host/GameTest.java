package com.fennenex.host;

import android.app.Activity;

import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.gameserver.GameServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A test that plays the game: the game-server stand-in that the test starts, the game started
 * through its launcher, and both stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class GameTest {
    // Subclasses set the server. Any field still null is skipped in stopGame.
    protected GameServer server;
    protected ActivityController<? extends Activity> controller;
    protected MainActivity main;

    @After
    public void stopGame() {
        // Either field may be null when a test failed before setting it. The game is stopped
        // before its server.
        if (controller != null) controller.destroy();
        if (server != null) server.stop();
    }

    /** Starts the game through its launcher; the main screen it opens. */
    protected MainActivity launch() throws Exception {
        controller = Game.launch();
        // The cast throws ClassCastException when the launcher stopped at an error and returned
        // itself.
        main = (MainActivity) controller.get();
        return main;
    }

    /** Starts the game and goes to the tab, then to its entry when one is named. */
    protected void launchOn(int tab, String entry) throws Exception {
        launch();
        // tab is an index into the tab host. settle lets the tab's content appear before the entry
        // is clicked.
        main.getTabHost().setCurrentTab(tab);
        Game.settle();
        if (entry != null) Game.click(main, entry);
    }
}
