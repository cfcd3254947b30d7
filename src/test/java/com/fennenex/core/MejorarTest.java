/*
 * Exercises the improve screen for footballers: five slots, a selector layer to pick an idle
 * footballer with position filters, a price and duration preview, starting an improvement,
 * finishing it early for shields, and the refusal paths. setUp starts a fresh server and launches
 * with index 2. Each test then opens the screen through openImprove, except the roster test. The
 * selector is a layer found by its layout id, so the helpers look it up again on every call, and
 * selector() returns null once the layer is closed, which several tests assert. Assertions compare
 * the screen with the server's user JSON, whose plantilla entries carry convocado and
 * posicion_mejorando.
 */
package com.fennenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MejorarTest extends GameTest {
    /**
     * Slot container ids in screen order; index 0 is the slot that openSelector and improve always
     * use.
     */
    private static final int[] SLOTS = {R.id.mejorar_rl_h1, R.id.mejorar_rl_h2, R.id.mejorar_rl_h3, R.id.mejorar_rl_h4, R.id.mejorar_rl_h5};

    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(2, null);
    }

    private void openImprove() throws InterruptedException {
        Game.click(main, "Improve player");
        assertTrue(main.getCurrentFragment() instanceof Mejorar);
    }

    private View slot(int index) {
        return main.getCurrentFragment().getView().findViewById(SLOTS[index]);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View selector() {
        // Returns null when no selector layer is open, for example after a locked slot sends the
        // user to hiring.
        return main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
    }

    private ViewGroup grid() {
        return (ViewGroup) selector().findViewById(R.id.inc_selector_jugador_gv);
    }

    private List<String> gridNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            // Names are collected in grid order, so the list comparisons also check the order.
            names.add(text(grid().getChildAt(i), R.id.item_entmej_jugador_tv_nombre));
        }
        return names;
    }

    private void openSelector() throws InterruptedException {
        // Slot 0 is always used; it is one of the coach's free slots, so it opens the selector and
        // not the hiring screen.
        slot(0).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).performClick();
        Game.settle();
    }

    private void choose(String nickname) throws InterruptedException {
        for (int i = 0; i < grid().getChildCount(); i++) {
            if (text(grid().getChildAt(i), R.id.item_entmej_jugador_tv_nombre).equals(nickname)) {
                grid().getChildAt(i).performClick();
                Game.settle();
                return;
            }
        }
        // Throws when the nickname is filtered out or absent, so a wrong name cannot pass silently
        // as a no-op.
        throw new AssertionError(nickname + " is not in the selector");
    }

    private void toggle(int filter) throws InterruptedException {
        selector().findViewById(filter).performClick();
        Game.settle();
    }

    private JSONObject serverFootballer(int index) throws Exception {
        // The index is the position in plantilla, not the footballer id: Pau is entry 2 and Xavi
        // entry 3, while Marc has id 1.
        return server.user().getJSONArray("plantilla").getJSONObject(index);
    }

    /**
     * Runs the whole flow in slot 0: open the selector, pick the footballer and press the price
     * button. Unlike the preview test, it does not wait for cash to change.
     */
    private void improve(String nickname) throws Exception {
        openSelector();
        choose(nickname);
        selector().findViewById(R.id.inc_selector_jugador_pb_improve).performClick();
        Game.settle();
    }

    @Test
    public void theCoachsSlotsAreFreeTheOthersLockedAndALockedOneOpensHiring() throws Exception {
        openImprove();
        // Every one of the five slots shows its lock or available button, and none shows the
        // improving panel yet.
        for (int i = 0; i < SLOTS.length; i++) {
            View button = slot(i).findViewById(R.id.item_mejorar_iv_bloqueado_disponible);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(View.GONE, slot(i).findViewById(R.id.item_mejorar_rl_mejorando).getVisibility());
        }
        // Slot 2 is locked, so pressing it opens HireEmployee and no selector.
        slot(2).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).performClick();
        Game.settle();
        assertNull(selector());
        assertTrue(main.getCurrentFragment() instanceof HireEmployee);
        assertEquals("Carles", text(main.getCurrentFragment().getView(), R.id.hire_employee_tv_nombre));
    }

    @Test
    public void choosingAnIdleFootballerPreviewsItAndConfirmingStartsItsCountdownForItsPrice() throws Exception {
        openImprove();
        openSelector();
        assertEquals(Arrays.asList("Marc", "Pau", "Xavi"), gridNames());

        choose("Pau");
        View preview = selector();
        assertEquals("156", text(preview, R.id.inc_selector_jugador_tv_antes_player_value));
        assertEquals("+30%", text(preview, R.id.inc_selector_jugador_tv_antes_percent));
        // The "after" value is waited for because it fills in later than the "before" values. Both
        // figures fit one base of 120: 120 × 1.3 = 156 and 120 × 1.4 = 168.
        Game.waitUntil(() -> text(preview, R.id.inc_selector_jugador_tv_despues_player_value).equals("168"));
        assertEquals("+40%", text(preview, R.id.inc_selector_jugador_tv_despues_percent));
        assertEquals("4h 00m", text(preview, R.id.inc_selector_jugador_tv_duracion));
        assertEquals("10,000", text(preview, R.id.inc_selector_jugador_pb_improve));

        preview.findViewById(R.id.inc_selector_jugador_pb_improve).performClick();
        // 25,000 starting cash minus the 10,000 price leaves 15,000. The local user is polled
        // until it shows that amount.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getCash() == 15000);
        Game.settle();
        assertNull(selector());
        assertEquals("15,000", text(main.getWindow().getDecorView(), R.id.cabecera_tv_cash));
        assertEquals(View.VISIBLE, slot(0).findViewById(R.id.item_mejorar_rl_mejorando).getVisibility());
        assertEquals("Pau", text(slot(0), R.id.item_mejorar_tv_nombre));
        // With a 4h 00m duration, the remaining time reads 03:59:xx during the first minute after
        // the start.
        Game.waitUntil(() -> text(slot(0), R.id.item_mejorar_tv_time_remaining).startsWith("03:59:"));
        // The first slot is stored as posicion_mejorando 1, one more than its index in SLOTS.
        assertEquals(2, serverFootballer(2).getInt("convocado"));
        assertEquals(1, serverFootballer(2).getInt("posicion_mejorando"));
        // one of the coach's two slots is taken: the second stays free, the third locked
        assertEquals(View.VISIBLE, slot(1).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).getVisibility());
        slot(2).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).performClick();
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof HireEmployee);
    }

    @Test
    public void acceleratingFinishesTheImprovementForShieldsAndTheFootballerReachesTheNextLevel() throws Exception {
        openImprove();
        improve("Marc");
        slot(0).findViewById(R.id.item_mejorar_iv_quitarlisto).performClick();
        Game.settle();
        // The quit-or-ready icon on a running slot asks to finish early and names the shield
        // price.
        assertEquals("Finish Marc's improvement now for 18 shields?", text(main.getWindow().getDecorView(), R.id.dialog_tv_message));

        Game.click(main, "Yes");
        // 300 shields minus the 18 asked for leaves 282.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getCoins() == 282);
        Game.settle();
        assertEquals("Marc reached level 4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(4, UserManager.getInstance().getUser().getRoster().getFootballerById(1).getLevel());
        assertEquals(View.GONE, slot(0).findViewById(R.id.item_mejorar_rl_mejorando).getVisibility());
        assertEquals(View.VISIBLE, slot(0).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).getVisibility());

        openSelector();
        // After finishing, Marc is idle again and returns to the selector.
        assertEquals(Arrays.asList("Marc", "Pau", "Xavi"), gridNames());
        choose("Marc");
        assertEquals("130", text(selector(), R.id.inc_selector_jugador_tv_antes_player_value));
    }

    @Test
    public void aYesToAccelerateAfterARefreshEmptiedTheSlotSendsNothing() throws Exception {
        openImprove();
        improve("Marc");
        slot(0).findViewById(R.id.item_mejorar_iv_quitarlisto).performClick();
        Game.settle();
        // While the confirm dialog is open, Marc is set idle locally and the screen refreshes, so
        // the later Yes finds the slot empty. Coins stay at 300 both locally and as escudos on the
        // server.
        UserManager.getInstance().getUser().getRoster().getFootballerById(1).setStatusType(StatusType.IDLE);
        ((Mejorar) main.getCurrentFragment()).refresh();
        Game.click(main, "Yes");
        Game.settle();
        assertEquals(300, UserManager.getInstance().getUser().getCoins());
        assertEquals(300, server.user().getInt("escudos"));
    }

    @Test
    public void thePositionTogglesFilterTheIdleFootballers() throws Exception {
        openImprove();
        openSelector();
        // Each toggle takes one position out of the grid or puts it back. Turning off gk hides
        // Marc and turning off md hides Pau; turning gk on again brings Marc back.
        toggle(R.id.inc_selector_jugador_iv_gk);
        assertEquals(Arrays.asList("Pau", "Xavi"), gridNames());
        toggle(R.id.inc_selector_jugador_iv_md);
        assertEquals(Arrays.asList("Xavi"), gridNames());
        toggle(R.id.inc_selector_jugador_iv_gk);
        assertEquals(Arrays.asList("Marc", "Xavi"), gridNames());
    }

    @Test
    public void choosingWithTooLittleCashIsRefusedAndTheSlotStaysFree() throws Exception {
        // Only the server's user is changed, after setUp has already launched, so the refusal is
        // decided from the server's 500.
        server.user().put("cash", 500);
        openImprove();
        improve("Xavi");
        assertEquals(500, server.user().getInt("cash"));
        // Xavi is plantilla entry 3; convocado staying 0 shows that no improvement was recorded.
        assertEquals(0, serverFootballer(3).getInt("convocado"));
        assertEquals(View.GONE, slot(0).findViewById(R.id.item_mejorar_rl_mejorando).getVisibility());
        assertEquals(View.VISIBLE, slot(0).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).getVisibility());
    }

    @Test
    public void theRosterOpensEachFootballersProfileWithItsMatches() throws Exception {
        Game.click(main, "Pau Vidal");
        assertTrue(main.getCurrentFragment() instanceof FichaJugador);
        View profile = main.getCurrentFragment().getView();
        // The match count is polled because the profile fills it in after it opens.
        Game.waitUntil(() -> text(profile, R.id.ficha_jugador_tv_partidos).equals("Matches: 15"));
        assertEquals("Goals: 4", text(profile, R.id.ficha_jugador_tv_goles));
        assertEquals("Level 4", text(profile, R.id.ficha_jugador_tv_nivel));
    }
}
