/*
 * Tests the challenges screen reached from home: the rival list for the first group and for a
 * chosen group, pull-to-refresh fetching the group again from the server, playing a challenge with
 * its score, cash reward, energy and history, and refusal when energy is short. setUp starts a
 * fresh server, launches and opens Challenges, so every test begins on the Retos fragment. Rival
 * names come from the adapter's Challenge items, and rows are bound afresh through getView to
 * reach their play buttons.
 */
package com.fennenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.core.challenges.model.Challenge;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class RetosTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launch();
        Game.click(main, "Challenges");
        assertTrue(main.getCurrentFragment() instanceof Retos);
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.retos_lv);
    }

    private List<String> rivals() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            names.add(((Challenge) list().getAdapter().getItem(i)).getNombre());
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void play(int row) throws InterruptedException {
        // The play icon clicked belongs to a freshly bound row, so its listener comes from the
        // adapter's binding, not from a laid-out child.
        list().getAdapter().getView(row, null, list()).findViewById(R.id.item_reto_iv_jugar).performClick();
        Game.settle();
    }

    /** Drags the list down past the trigger and lets go, as a player pulls to refresh. */
    private void pull() throws InterruptedException {
        View swipe = main.findViewById(R.id.matches_srl);
        long t = SystemClock.uptimeMillis();
        // Each pair is {action, y} at x 100: press at y 10, move to 100 and then 400, and release
        // at 400, a drag of 390 pixels.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) move[0], 100, move[1], 0);
            swipe.dispatchTouchEvent(event);
            // recycle hands the event back to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        Game.settle();
    }

    @Test
    public void listsTheFirstGroupThenTheChosenGroupAndAPullReloadsIt() throws Exception {
        assertEquals(Arrays.asList("Ramon", "Clara"), rivals());
        assertEquals("Rookie group", text(main.getCurrentFragment().getView(), R.id.retos_tv_nombre_eq2));

        Game.click(main, "Change");
        View popup = main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
        GridView groups = (GridView) popup.findViewById(R.id.inc_select_league_gv);
        // Item 1 is the second group in the popup, the Pro group.
        groups.performItemClick(groups.getChildAt(1), 1, 0);
        Game.settle();
        assertEquals(Arrays.asList("Victor", "Elena"), rivals());
        assertEquals("Pro group", text(main.getCurrentFragment().getView(), R.id.retos_tv_nombre_eq2));

        JSONArray pro = server.state().getJSONObject("retos").getJSONObject("grupos").getJSONArray("2");
        // A copy of the first Pro rival, with id 4103 and name Ines, is added on the server only,
        // so it can appear only if the pull fetches the group again.
        pro.put(new JSONObject(pro.getJSONObject(0).toString()).put("id", 4103).put("nombre", "Ines"));
        pull();
        assertEquals(Arrays.asList("Victor", "Elena", "Ines"), rivals());
    }

    @Test
    public void playingShowsTheScoreTakesTheEnergyAndGoesIntoTheHistory() throws Exception {
        play(0);
        assertTrue(main.getCurrentFragment() instanceof RetosResultado);
        JSONObject result = server.state().getJSONObject("retos").getJSONArray("historico").getJSONObject(0);
        // The score is read from the server's first history entry, and the expected texts are
        // derived from it.
        int own = result.getJSONObject("local").getInt("goles"), other = result.getJSONObject("visitante").getInt("goles");
        View screen = main.getCurrentFragment().getView();
        assertEquals(own + " - " + other, text(screen, R.id.retos_resultado_tv_marcador));
        assertEquals("Ramon", text(screen, R.id.retos_resultado_tv_visitante));
        assertEquals(own > other ? "Victory" : own == other ? "Draw" : "Defeat", text(screen, R.id.cabecera_02_tv_seccion));
        // A win pays 800 and a draw 400 on top of 25,000; for example, 2-1 gives 25,800 and 0-1
        // leaves 25,000.
        int reward = own > other ? 800 : own == other ? 400 : 0;
        assertEquals(25000 + reward, server.user().getInt("cash"));
        assertEquals("5/10", text(main, R.id.cabecera_tv_energia));

        Game.click(main, "Continue");
        main.findViewById(R.id.cabecera_02_iv_hist).performClick();
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof RetosHistorico);
        View row = ((android.view.ViewGroup) main.findViewById(R.id.pantalla_lista_ll_filas)).getChildAt(0);
        assertEquals("Player", text(row, R.id.item_fila_tv_izq));
        assertEquals(own + " - " + other, text(row, R.id.item_fila_tv_centro));
        assertEquals("Ramon", text(row, R.id.item_fila_tv_der));
    }

    @Test
    public void playingWithLessEnergyThanTheCostIsRefusedAndChangesNothing() throws Exception {
        // Energy 1 is below the cost of 2, so the play is refused, and energy, cash and history
        // stay as seeded.
        server.user().put("energia", 1);
        play(1);
        assertEquals("Not enough energy: a challenge costs 2.", text(main, R.id.dialog_tv_message));
        assertTrue(main.getCurrentFragment() instanceof Retos);
        assertEquals(1, server.user().getInt("energia"));
        assertEquals(25000, server.user().getInt("cash"));
        assertEquals(0, server.state().getJSONObject("retos").getJSONArray("historico").length());
    }

    /**
     * Overload that searches the whole activity, used for the header energy and the dialog
     * message. Java picks it when the first argument is the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
