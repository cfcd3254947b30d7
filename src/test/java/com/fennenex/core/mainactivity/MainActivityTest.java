/*
 * Drives the main activity against a local test server that is started anew before each test. It
 * checks what a signed-in player sees: the header and Home screen filled from the server's user
 * data, one fragment per tab, tab badges that follow the server's counters, back navigation out of
 * a pushed screen, and the launcher's error state when the server is down. Tests get their
 * activity through the base class's launch or through Game.launch, and share the server and
 * controller fields inherited from GameTest.
 */
package com.fennenex.core.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.more.More;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.fmfootball2015.launcher.LauncherActivity;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MainActivityTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the server's initial user state; the
        // connection-error test stops this same server before launching.
        server = Game.startServer();
    }

    /**
     * The cast fails if the id names any view other than a TextView, and a missing id ends in a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherSignsInAndOpensHomeWithThePlayersData() throws Exception {
        // The assertions below rely on launch having finished sign-in and shown the first screen.
        MainActivity main = launch();

        assertTrue(Config.isTicketAvailable());
        // The ticket kept in Config must equal the one the server issued, as read back from the
        // server's state.
        assertEquals(server.state().getString("ticket"), Config.ticket);
        assertEquals("Player", text(main, R.id.cabecera_tv_nombre));
        assertEquals("12", text(main, R.id.cabecera_tv_nivel));
        assertEquals("300", text(main, R.id.cabecera_tv_escudos));
        // Home is the fragment shown straight after sign-in.
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertEquals(3, Config.planetsManager.getPlanets().size());
        assertEquals("-1", main.getIntent().getStringExtra("datos_home"));
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity main = launch();
        TabHost tabHost = main.getTabHost();
        // The two lists are index-aligned with the tab order: tab i must show tabs.get(i) and
        // carry titles.get(i). Adding or reordering a tab means updating both lists.
        List<Class<?>> tabs = Arrays.asList(Home.class, Transfers.class, Team.class, Finances.class, ShopSelector.class, More.class);
        List<String> titles = Arrays.asList("HOME", "TRANSFERS", "TEAM", "FINANCES", "SHOP", "MORE");
        for (int i = 0; i < tabs.size(); i++) {
            tabHost.setCurrentTab(i);
            // Settled after each switch so the tab change has taken effect before the fragment is
            // inspected.
            Game.settle();
            assertEquals(titles.get(i), ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title)).getText());
            assertTrue(tabs.get(i).isInstance(main.getCurrentFragment()));
            // Besides being current, the fragment must be visible, which catches a tab whose
            // fragment was added but left hidden.
            assertTrue(main.getCurrentFragment().isVisible());
        }
    }

    @Test
    public void badgesShowTheSeededCountsAndHideAtZero() throws Exception {
        MainActivity main = launch();
        // Tab indexes follow the order above: 1 is Transfers, 3 is Finances and 5 is More. The
        // Home, Team and Shop tabs have no badge checked.
        TextView transfers = badge(main, 1);
        TextView finances = badge(main, 3);
        TextView more = badge(main, 5);
        assertEquals("3", transfers.getText().toString());
        assertEquals("2", finances.getText().toString());
        assertEquals("2", more.getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());

        // Zeroing these four server counters must hide all three badges. The test does not
        // separate which counter feeds which badge; it only shows that all zero means all hidden.
        server.user().put("mensajes_no_leidos", 0).put("peticiones_socios", 0)
                .put("compras_mercado_terminadas", 0).put("ventas_mercado_terminadas", 0);
        ((com.fennenex.commons.commonfragment.CommonFragment) main.getCurrentFragment()).refreshUser();
        // Waits for the refreshed user to arrive before checking the views, using an unread count
        // of 0 as the sign that it has.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getUnreadMessagesCount() == 0);
        Game.settle();
        assertEquals(View.GONE, transfers.getVisibility());
        assertEquals(View.GONE, finances.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
    }

    /**
     * Relies on every tab indicator layout containing R.id.badge_icon.
     */
    private static TextView badge(MainActivity main, int tab) {
        return (TextView) main.getTabHost().getTabWidget().getChildTabViewAt(tab).findViewById(R.id.badge_icon);
    }

    @Test
    public void backPopsAPushedScreen() throws Exception {
        MainActivity main = launch();
        FichaJugador profile = new FichaJugador();
        Bundle arguments = new Bundle();
        // Footballer id 3 is taken from the signed-in user's roster and passed as a serializable
        // argument; the profile is expected to show the name Pau Vidal.
        arguments.putSerializable(FichaJugador.JUGADOR_VALUE, UserManager.getInstance().getUser().getRoster().getFootballerById(3));
        profile.setArguments(arguments);
        // Pushing the profile hides Home rather than removing it, so Home can still be found by
        // its class-name tag.
        main.cambiarDeFragment(profile);
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof FichaJugador);
        assertEquals("Pau Vidal", text(main, R.id.ficha_jugador_tv_nombre));
        assertFalse(main.getFragmentByTag(Home.class.getName()).isVisible());

        // Back must pop the profile and show the same Home fragment again.
        main.onBackPressed();
        Game.settle();
        Fragment current = main.getCurrentFragment();
        assertTrue(current instanceof Home);
        assertTrue(current.isVisible());
    }

    @Test
    public void connectionErrorAtLoginShowsTheErrorInsteadOfTheGame() throws Exception {
        // With the server stopped before launch, sign-in fails and the launcher must stay on
        // screen with its status text and a visible retry button.
        server.stop();
        controller = Game.launch();
        assertTrue(controller.get() instanceof LauncherActivity);
        assertEquals("No connection", text(controller.get(), R.id.launcher_tv_status));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.launcher_btn_retry).getVisibility());
        // No started activity means the launcher never moved on to the main activity.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
