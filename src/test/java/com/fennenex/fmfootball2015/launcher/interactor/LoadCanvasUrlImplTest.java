/*
 * Runs LoadCanvasUrlImpl against a game server started before each test and stopped after it, and
 * records every outcome the callback reports in results. A loaded configuration is stored as the
 * object itself and other outcomes as strings, so each test can wait for the first entry and then
 * compare the whole list. Licence 10000 loads a configuration, licence 4 gives a status error, and
 * a stopped server gives a connection error.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.user.UserManager;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.fennenex.gameserver.GameServer;
import com.fennenex.host.Game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadCanvasUrlImplTest {
    private GameServer server;
    private final List<Object> results = new ArrayList<>();

    private final LoadCanvasUrl.LoadCanvasUrlCallback callback = new LoadCanvasUrl.LoadCanvasUrlCallback() {
        @Override public void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration) { results.add(canvasConfiguration); }
        @Override public void notifyConnectionError() { results.add("connection error"); }
        @Override public void onConnectionError(boolean withErrorDialog, String errorDescription) { results.add("connection error " + errorDescription); }
        @Override public void onStatusServerError(ServerResponse response) {
            // Responses with status 0 are dropped, so only a non-zero status is recorded, as in
            // "status 1 Unknown licence 4".
            if (response.getStatus() != 0) results.add("status " + response.getStatus() + " " + response.getMessage());
        }
        @Override public void onStatusServerError(JSONObject jData) { }
        @Override public void updateAppsFlyer() { }
        @Override public void updateBuyMessage(BuyMessage buyMessage) { }
        @Override public void updateLevelUp() { }
        @Override public void launchPlanetLevelUp() { }
    };

    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knownLicenceLoadsTheConfigurationAfterTheBrandScreen() throws Exception {
        long start = System.currentTimeMillis();
        new LoadCanvasUrlImpl(10000, "7.30.005").execute(callback);
        Game.waitUntil(() -> !results.isEmpty());

        // The callback comes at least 2000 ms after execute.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(1, results.size());
        CanvasConfiguration configuration = (CanvasConfiguration) results.get(0);
        assertEquals(0, configuration.getStatus());
        // Loading also leaves a user with id 1001 in UserManager.
        assertEquals(1001, UserManager.getInstance().getUser().getId());
    }

    @Test
    public void unknownLicenceIsReportedAsAServerError() throws Exception {
        new LoadCanvasUrlImpl(4, "7.30.005").execute(callback);
        Game.waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("status 1 Unknown licence 4"), results);
    }

    @Test
    public void networkFailureGoesToTheLauncherCallback() throws Exception {
        server.stop();
        new LoadCanvasUrlImpl(10000, "7.30.005").execute(callback);
        Game.waitUntil(() -> !results.isEmpty());
        // The entry has no description after it, so the failure came through
        // notifyConnectionError, not onConnectionError.
        assertEquals(List.of("connection error"), results);
    }
}
