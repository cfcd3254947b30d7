/*
 * Drives BasePresenterImpl's handling of the DeepLink singleton on onTutorialFinished, and its
 * refreshUser, against a game server started and stopped around each test. An anonymous subclass
 * logs the onProcessedLink and onUserRefreshed hooks into processed as "link" and "user", and
 * RecordingView logs each view call as a string, so a test can wait on either and then check what
 * the view saw, in order. Id links go to the server and wait for a reply; newspaper, unknown and
 * unreadable links are handled at once, which is why those tests check without waiting.
 */
package com.fennenex.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.gameserver.GameServer;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.host.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterImplTest {
    private GameServer server;
    private final RecordingView view = new RecordingView();
    private final List<String> processed = new ArrayList<>();
    /**
     * initialize is left empty; only the two hooks are recorded.
     */
    private final BasePresenterImpl presenter = new BasePresenterImpl() {
        @Override
        public void initialize() {
        }

        @Override
        public void onProcessedLink() {
            processed.add("link");
        }

        @Override
        public void onUserRefreshed() {
            processed.add("user");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        // Every test reads its results from this view, so it is set before any presenter call.
        presenter.setView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deepLinkIdReachesTheServerOnceAndTheOkStatusShowsNoError() throws Exception {
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://deeplink?id=7"));
        presenter.onTutorialFinished();
        Game.waitUntil(() -> !processed.isEmpty());

        // Link 7 adds 50 to the server's 300 escudos, giving 350.
        assertEquals(350, server.user().getInt("escudos"));
        assertTrue(view.calls.contains("showLoading"));
        assertTrue(view.calls.contains("hideLoading"));
        assertFalse(view.calls.toString(), view.calls.stream().anyMatch(c -> c.startsWith("processServerError")));
        assertEquals(12, UserManager.getInstance().getUser().getLevel());

        // the link is cleared: a second end of tutorial sends nothing
        view.calls.clear();
        presenter.onTutorialFinished();
        // There is no showLoading either: with the link cleared, onTutorialFinished makes no
        // request.
        assertTrue(view.calls.isEmpty());
    }

    @Test
    public void serverErrorStatusReachesProcessServerError() throws Exception {
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://deeplink?id=99"));
        presenter.onTutorialFinished();
        // Status 1 reaches the view with the title "Link" and the server's message; the escudos
        // stay at 300 and onProcessedLink is not called.
        Game.waitUntil(() -> view.calls.contains("processServerError 1 Link This link is not valid"));
        assertTrue(processed.isEmpty());
        assertEquals(300, server.user().getInt("escudos"));
    }

    @Test
    public void networkFailureReachesOnConnectionError() throws Exception {
        server.stop();
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://deeplink?id=7"));
        presenter.onTutorialFinished();
        Game.waitUntil(() -> view.calls.stream().anyMatch(c -> c.startsWith("showNoConnectionDialog")));
        // The loading veil is still taken down when the request fails.
        assertTrue(view.calls.contains("hideLoading"));
        assertTrue(processed.isEmpty());
    }

    @Test
    public void levelRaisedByAnAnswerShowsTheLevelUp() throws Exception {
        // The first refresh sets the level the second is compared with; raising nivel to 13 on the
        // server then makes the second refresh call showLevelUp.
        presenter.refreshUser();
        Game.waitUntil(() -> processed.contains("user"));
        server.user().put("nivel", 13);
        presenter.refreshUser();
        Game.waitUntil(() -> view.calls.contains("showLevelUp"));
        assertEquals(13, UserManager.getInstance().getUser().getLevel());
    }

    @Test
    public void newspaperLinkOpensItsSectionAndAnUnreadableOneOpensNone() {
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://periodico?seccion=0"));
        presenter.onTutorialFinished();
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://periodico?seccion=x"));
        presenter.onTutorialFinished();
        // seccion=0 and the unreadable seccion=x both reach the view as FTBLink.NONE, and neither
        // shows loading.
        assertEquals(List.of("launchNewspaperSection NONE", "launchNewspaperSection NONE"), view.calls);
        assertFalse(DeepLink.getInstance().isSeccionPeriodico());
    }

    @Test
    public void anUnknownLinkDoesNothingAndAnUnreadableIdOnlyLiftsTheVeil() {
        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://tienda?id=7"));
        presenter.onTutorialFinished();
        // A link whose host is tienda makes no view call at all.
        assertTrue(view.calls.isEmpty());

        DeepLink.getInstance().setLink(Uri.parse("fmfcb2015://deeplink?id=x"));
        presenter.onTutorialFinished();
        // An unreadable id sends no request: the view only gets hideLoading, with no showLoading
        // before it, and the deep link flag is cleared.
        assertEquals(List.of("hideLoading"), view.calls);
        assertFalse(DeepLink.getInstance().isSeccionDeepLink());
        assertTrue(processed.isEmpty());
    }

    /**
     * Logs each call as its name followed by its arguments; getCustomContext gives null,
     * isViewVisible true and getPersonalizedColor 0.
     */
    static class RecordingView implements BaseView {
        final List<String> calls = new ArrayList<>();

        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void showNoConnectionDialog(String errorMessage) { calls.add("showNoConnectionDialog " + errorMessage); }
        @Override public void processServerError(int status, String title, String message) { calls.add("processServerError " + status + " " + title + " " + message); }
        @Override public Context getCustomContext() { return null; }
        @Override public boolean isViewVisible() { return true; }
        @Override public void showLevelUp() { calls.add("showLevelUp"); }
        @Override public void launchPlanetLevelUp() { calls.add("launchPlanetLevelUp"); }
        @Override public void launchFootballerPlanetUp(Footballer footballer) { calls.add("launchFootballerPlanetUp"); }
        @Override public void showBuyMessageDialog(BuyMessage buyMessage) { calls.add("showBuyMessageDialog"); }
        @Override public int getPersonalizedColor() { return 0; }
        @Override public void launchNewspaperSection(FTBLink ftbLink) { calls.add("launchNewspaperSection " + ftbLink); }
    }
}
