/*
 * Tests the interstitial ad flow against the test server: each test posts an OnAdAction on the
 * event bus and checks the metrics and ad capping the server holds. The first test shows that an
 * uncapped action requests an ad without showing one. The second shows that a capped placement,
 * and then a block time on every placement, stop any request.
 */
package com.fennenex.ads.interstitials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class InterstitialManagerTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
    }

    /** The metrics the server received, as "type placement network". */
    private List<String> metrics() {
        List<String> seen = new ArrayList<>();
        JSONArray metrics = server.state().optJSONArray("metrics");
        for (int i = 0; i < metrics.length(); i++) {
            JSONObject metric = metrics.optJSONObject(i);
            seen.add(metric.optString("type") + " " + metric.optString("placement") + " " + metric.optString("ad_network"));
        }
        return seen;
    }

    @Test
    public void postedActionPassesTheCappingAndRequestsAnAdThatDoesNotFill() throws Exception {
        controller = Game.launch();
        // MainActivity posts ENTER_GAME at start, which goes to Chartboost
        Game.waitUntil(() -> metrics().contains("ad_request enter_game chartboost"));

        EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        // The delete_message placement is expected to be requested from AdMob, while enter_game
        // went to Chartboost.
        Game.waitUntil(() -> metrics().contains("ad_request delete_message admob"));
        Game.settle();
        // No ad_shown metric and an empty placements map show that a request that never filled
        // shows no ad and starts no cap for its placement.
        assertTrue(metrics().stream().noneMatch(m -> m.startsWith("ad_shown")));
        assertTrue(server.state().getJSONObject("datos_home").getJSONObject("ads_capping")
                .getJSONObject("interstitials").getJSONObject("placements").length() == 0);
    }

    @Test
    public void cappedActionsShowNothing() throws Exception {
        // Capping times are epoch seconds, so an hour ahead is the current second plus 3600; the
        // cap is seeded before launch so the app reads it as it starts.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        server.state().getJSONObject("datos_home").getJSONObject("ads_capping").getJSONObject("interstitials")
                .getJSONObject("placements").put("delete_message", inAnHour);
        controller = Game.launch();
        Game.waitUntil(() -> metrics().contains("ad_request enter_game chartboost"));

        EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        Game.settle();
        assertTrue(metrics().stream().noneMatch(m -> m.contains("delete_message")));

        // a block on every placement stops the uncapped ones too
        server.state().getJSONObject("datos_home").getJSONObject("ads_capping").getJSONObject("interstitials")
                .put("time_to_block", inAnHour);
        controller.destroy();
        Game.settle();
        // Requests are counted once the old instance has settled; an unchanged count after the new
        // launch proves it sent no ad request at all, not even for enter_game.
        int requests = metrics().size();
        controller = Game.launch();
        Game.settle();
        Game.settle();
        assertEquals(requests, metrics().size());
    }
}
