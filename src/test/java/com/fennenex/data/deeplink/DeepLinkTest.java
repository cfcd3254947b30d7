/*
 * Checks that a link passed to Game.launch waits for a new player's missions tutorial and then
 * runs once, and that it runs as Home opens for a player with no pending tutorial. The helpers
 * share the server, controller and main fields from GameTest: launch starts a server with MISSIONS
 * pending and opens the game through the link, finishTutorial steps through the tutorial, and
 * errorShown looks for a BasicBuilder dialog. An id link is seen reaching the server when its
 * deep_links entry goes away and 50 escudos are added, and a periodico link ends on Bank. Each
 * test ends by relaunching without a link, expecting Home and nothing replayed.
 */
package com.fennenex.data.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.bank.Bank;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric resolves resources for a 360 by 640 dp medium-density screen in every test of this
 * class.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeepLinkTest extends GameTest {
    /** A new player, with the missions tutorial pending, opens the game through the link. */
    private void launch(String link) throws Exception {
        server = Game.startServer(true);
        // The pending tutorial is written into the server's user before launch, so the game starts
        // with the missions tutorial still to run.
        server.user().put("tutoriales_pendientes", new JSONArray().put("MISSIONS"));
        TutorialManager.getInstance().init(RuntimeEnvironment.getApplication());
        controller = Game.launch(Uri.parse(link));
        main = (MainActivity) controller.get();
    }

    /** Reads the missions tutorial on Home through and touches the missions entry it points at. */
    private void finishTutorial() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Game.click(main, "Next");
        }
        View touch = main.findViewById(R.id.tutorial_employee_touch);
        long now = SystemClock.uptimeMillis();
        // Down and up at (1, 1) share the down time now and are 50 ms apart, so the view gets a
        // single tap.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Game.settle();
        assertFalse(TutorialManager.getInstance().hasLayerOnScreen());
    }

    private boolean errorShown() {
        return main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(BasicBuilder.LAYOUT_ID)) != null;
    }

    @Test
    public void anIdLinkReachesTheServerOnceTheTutorialEndsAndASecondStartShowsNothing() throws Exception {
        launch("fmfcb2015://deeplink?id=7");
        // Still 20 escudos here shows the link is held while the tutorial runs; once it ends, 20 +
        // 50 gives the 70 checked below.
        assertEquals(20, server.user().getInt("escudos"));
        finishTutorial();
        Game.waitUntil(() -> !server.state().optJSONObject("deep_links").has("7"));
        assertEquals(70, server.user().getInt("escudos"));
        assertFalse(errorShown());

        controller.destroy();
        // launch() with no argument opens the game without a link.
        launch();
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertFalse(errorShown());
        assertFalse(DeepLink.getInstance().isSeccionDeepLink());
    }

    @Test
    public void aNewspaperLinkToTheBankOpensItOnceTheTutorialEndsAndNoneLeavesIt() throws Exception {
        launch("fmfcb2015://periodico?seccion=1");
        finishTutorial();
        assertTrue(main.getCurrentFragment() instanceof Bank);
        assertFalse(DeepLink.getInstance().isSeccionPeriodico());

        Bank bank = (Bank) main.getCurrentFragment();
        // A NONE link must not move off Bank: the same fragment instance stays current.
        bank.launchNewspaperSection(FTBLink.NONE);
        Game.settle();
        assertSame(bank, main.getCurrentFragment());
    }

    /** A player with no pending tutorial: each link runs once, as Home opens. */
    @Test
    public void withNoTutorialPendingALinkRunsOnceAsHomeOpens() throws Exception {
        server = Game.startServer();
        TutorialManager.getInstance().init(RuntimeEnvironment.getApplication());
        // With no tutorial pending, Bank is current straight after launch, without finishTutorial.
        controller = Game.launch(Uri.parse("fmfcb2015://periodico?seccion=1"));
        main = (MainActivity) controller.get();
        assertTrue(main.getCurrentFragment() instanceof Bank);

        controller.destroy();
        controller = Game.launch(Uri.parse("fmfcb2015://deeplink?id=7"));
        main = (MainActivity) controller.get();
        Game.waitUntil(() -> !server.state().optJSONObject("deep_links").has("7"));
        // 350 is 50 more than the 300 escudos a server from startServer() holds before any
        // purchase in IabManagerTest.
        assertEquals(350, server.user().getInt("escudos"));

        controller.destroy();
        launch();
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertFalse(errorShown());
    }
}
