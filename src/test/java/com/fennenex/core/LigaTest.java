/*
 * Drives the league screens against a test server and checks what they show: the home banner for
 * the next match or the next league, the league status with its prize, the standings, the round
 * pages and the last season's result. Each test starts a fresh server in setUp, may edit the
 * server's liga object, then launches the app and reads views from the current fragment or the
 * activity. The helpers read a text view by id, click a view and then call Game.settle, and turn a
 * round's row into one string so a whole row is checked in a single assertion.
 */
package com.fennenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.home.Home;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.leaguebanner.notnormalleague.NotNormalLeague;

import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The server, main and controller fields and the launch helpers are inherited from GameTest.
 */
public class LigaTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps one test's edits to liga, user cash or messages out of
        // the next test.
        server = Game.startServer();
    }

    /**
     * Returns the server's own liga object rather than a copy, so a put here before launch()
     * changes the league the app starts from.
     */
    private JSONObject league() throws Exception {
        return server.state().getJSONObject("liga");
    }

    private String text(int id) {
        // Searches only the current fragment's view, so an id that lives in a dialog layer or
        // another fragment gives null and the cast-and-read throws.
        return ((TextView) main.getCurrentFragment().getView().findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        main.getCurrentFragment().getView().findViewById(id).performClick();
        // Game.settle runs after every click, so the assertions that follow read the screen the
        // click led to.
        Game.settle();
    }

    /** The texts of a round's row: home, score, away. */
    private String row(int index) {
        // The index is the child position inside liga_jornada_ll_filas; an index past the last row
        // makes getChildAt return null and the lookups below throw.
        View row = ((ViewGroup) main.getCurrentFragment().getView().findViewById(R.id.liga_jornada_ll_filas)).getChildAt(index);
        View score = row.findViewById(R.id.item_liga_jornada_fila_tv_resultados);
        // This builds "home score away", such as "Mia 1-1 Player"; when the score view is not
        // VISIBLE, the middle becomes "vs", as in "Player vs Leo".
        return ((TextView) row.findViewById(R.id.item_liga_jornada_fila_tv_local_nombre)).getText() + " "
                + (score.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.item_liga_jornada_fila_tv_resultado_local)).getText()
                + "-" + ((TextView) row.findViewById(R.id.item_liga_jornada_fila_tv_resultado_visitante)).getText() : "vs") + " "
                + ((TextView) row.findViewById(R.id.item_liga_jornada_fila_tv_visitante_nombre)).getText();
    }

    @Test
    public void homeShowsTheNextMatchWithItsCountdownAndTheLeagueItsPlaceScreensAndPrize() throws Exception {
        launch();
        assertTrue(main.findViewById(R.id.home_league_banner) instanceof ViewGroup);
        assertTrue(((ViewGroup) main.findViewById(R.id.home_league_banner)).getChildAt(0) instanceof NormalLeague);
        assertEquals("Next match: round 3", text(R.id.normal_league_tv_next_match));
        assertEquals("Leo", text(R.id.normal_league_tv_rival));
        assertEquals("1st", text(R.id.normal_league_tv_position));
        // Only the prefix is fixed because the timer text keeps counting while the test runs.
        assertTrue(text(R.id.normal_league_tv_timer).startsWith("Kick-off in 1h 29m"));
        assertEquals("1h 59m", text(R.id.megaprize_tv_display));
        assertEquals("30", text(R.id.megaprize_tv_offer));

        Game.click(main, "League");
        assertTrue(main.getCurrentFragment() instanceof Liga);
        assertEquals("3 Division", text(R.id.liga_estado_normal_tv_division_y_grupo));
        assertEquals("Position: 3", text(R.id.liga_estado_normal_tv_posicion));
        Game.click(main, "Collect the league prize");
        assertEquals("Prize won: 5,000 Cash", ((TextView) main.getLastLayer().findViewById(R.id.dialog_tv_message)).getText().toString());
        Game.click(main, "Collect");
        // The user starts with 25,000 cash, and the 5,000 prize brings the header to 30,000.
        assertEquals("30,000", ((TextView) main.findViewById(R.id.cabecera_tv_cash)).getText().toString());
        // Once the prize is collected, its collect view is GONE on the status screen.
        assertEquals(View.GONE, main.findViewById(R.id.liga_estado_normal_tv_recogida).getVisibility());
        Game.click(main, "Standings");
        assertTrue(main.getCurrentFragment() instanceof LigaClasificacion);
        // Child 2 is the third row, which is the player's own line at position 3.
        assertEquals("3. Player", ((TextView) ((ViewGroup) main.findViewById(R.id.pantalla_lista_ll_filas)).getChildAt(2)
                .findViewById(R.id.item_fila_tv_izq)).getText().toString());
    }

    @Test
    public void closingHomeStartsNoNewCountdownThread() throws Exception {
        launch();
        // Snapshot of the live threads taken before teardown; any "Timer-" thread found afterwards
        // that is not in this set was started by closing home.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller.destroy();
        controller = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread's name is the failure message, so a failing run names the new timer.
            assertFalse(thread.getName(), thread.getName().startsWith("Timer-") && !before.contains(thread));
        }
    }

    @Test
    public void withoutTakingPartTheBannerCountsDownToTheNextLeague() throws Exception {
        // Set before launch() so the app loads a league the user does not take part in.
        league().put("participa", 0);
        launch();
        assertTrue(((ViewGroup) main.findViewById(R.id.home_league_banner)).getChildAt(0) instanceof NotNormalLeague);
        assertEquals("The next league starts in", text(R.id.not_normal_league_tv_next_league));
        assertTrue(text(R.id.not_normal_league_tv_coming_soon).startsWith("1h 29m"));
    }

    @Test
    public void roundsPageThroughTheirMatchesAndThePlayersLastScoreOpensItsResult() throws Exception {
        launch();
        Game.click(main, "League");
        Game.click(main, "Round");
        assertTrue(main.getCurrentFragment() instanceof LigaJornada);
        assertEquals("Round 3 of 5", text(R.id.liga_jornada_tv_titulo));
        assertEquals("Player vs Leo", row(0));
        assertTrue(text(R.id.liga_jornada_tv_when).startsWith("Kick-off in"));

        // One press of previous goes from round 3 to round 2, whose first two rows are played
        // matches with their scores.
        click(R.id.liga_jornada_iv_anterior);
        assertEquals("Round 2 of 5", text(R.id.liga_jornada_tv_titulo));
        assertEquals("Mia 1-1 Player", row(0));
        assertEquals("Leo 2-0 Omar", row(1));
        // Two more presses from round 2 still end on round 1, so previous on the first round stays
        // there.
        click(R.id.liga_jornada_iv_anterior);
        click(R.id.liga_jornada_iv_anterior);
        assertEquals("Round 1 of 5", text(R.id.liga_jornada_tv_titulo));
        assertEquals("Player 2-1 Omar", row(0));

        // Forward goes back to round 2. Its first row is "Mia 1-1 Player", and tapping that row's
        // away score opens the 1 - 1 draw.
        click(R.id.liga_jornada_iv_posterior);
        ((ViewGroup) main.getCurrentFragment().getView().findViewById(R.id.liga_jornada_ll_filas)).getChildAt(0)
                .findViewById(R.id.item_liga_jornada_fila_tv_resultado_visitante).performClick();
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof RetosResultado);
        assertEquals("1 - 1", text(R.id.retos_resultado_tv_marcador));
        assertEquals("Draw", text(R.id.cabecera_02_tv_seccion));
    }

    @Test
    public void theLastSeasonShowsOnceAndItsPrizeIsCollectedOnce() throws Exception {
        // Changed before launch() so the app opens on the finished season's result instead of
        // home.
        league().put("estado", 0);
        launch();
        assertTrue(main.getCurrentFragment() instanceof LeagueSeasonResult);
        assertEquals("You finished 2nd in the 4th division on Earth.", text(R.id.league_season_result_tv_message));
        assertEquals("5,000 Cash", text(R.id.league_season_result_tv_reward));
        assertEquals("Next week you compete in: 3rd", text(R.id.league_season_result_tv_next_week));

        Game.click(main, "Collect the league prize");
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertEquals("30,000", ((TextView) main.findViewById(R.id.cabecera_tv_cash)).getText().toString());
        // The cash is checked both in the header and on the server user, so the collection reached
        // the server.
        assertEquals(30000, server.user().getInt("cash"));

        // A second launch on the same server must go straight home and show no collect view, so
        // the prize can be taken only once.
        controller.destroy();
        launch();
        assertTrue(main.getCurrentFragment() instanceof Home);
        Game.click(main, "League");
        assertEquals(View.GONE, main.getCurrentFragment().getView().findViewById(R.id.liga_estado_normal_tv_recogida).getVisibility());
    }
}
