/*
 * Drives the bank screen of a running game against a local test server. Each test types amounts
 * into the deposit and withdrawal fields and answers the confirmation dialogs, then checks both
 * what the screen shows and what the server stored. Every test starts from the server's starting
 * state, in which the player has 40,000 saved and 25,000 in cash, so each expected figure is
 * worked out from those two numbers.
 */
package com.fennenex.core.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import org.junit.Before;
import org.junit.Test;

public class BankTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(3, "Bank");
    }

    private View bank() {
        // Asserting here makes every helper fail at once if a dialog or a navigation left a
        // different fragment on screen.
        assertTrue(main.getCurrentFragment() instanceof Bank);
        return main.getCurrentFragment().getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bank's figures on screen: saved, cash, and the header's cash. */
    private String figures() {
        // Joins the three figures with spaces, so one string comparison covers the saved amount,
        // the cash field and the header cash together, as in "40,000 25,000 25,000".
        return text(bank(), R.id.banco_tv_cantidad_guardada) + " " + text(bank(), R.id.banco_et_cash_actual)
                + " " + text(main.getWindow().getDecorView(), R.id.cabecera_tv_cash);
    }

    /** The message of the dialog on screen, or null when none is. */
    private String dialog() {
        View layer = main.getLayerById(BasicBuilder.SAFE_LAYOUT_ID);
        return layer == null ? null : text(layer, R.id.dialog_tv_message);
    }

    /** What the server holds: the player's cash and savings. */
    private void assertServerHolds(int cash, int saved) throws Exception {
        assertEquals(cash, server.user().getInt("cash"));
        assertEquals(saved, server.state().getJSONObject("banco").getInt("cantidad_guardada"));
    }

    private void enter(int field, int button, String amount) throws InterruptedException {
        ((EditText) ((ViewGroup) bank().findViewById(field)).getChildAt(0)).setText(amount);
        bank().findViewById(button).performClick();
        // Settling lets the click's dialog or the server's reply reach the screen before the test
        // reads it.
        Game.settle();
    }

    private void deposit(String amount) throws InterruptedException {
        enter(R.id.banco_ll_et_cantidad_a_ingresar, R.id.banco_btn_ingresar, amount);
    }

    private void withdraw(String amount) throws InterruptedException {
        enter(R.id.banco_ll_et_cantidad_a_retirar, R.id.banco_btn_retirar, amount);
    }

    private void answer(String button) throws Exception {
        Game.click(main, button);
        // Waiting for the dialog layer to close keeps the next deposit or withdrawal from reading
        // a stale dialog.
        Game.waitUntil(() -> main.getLayerById(BasicBuilder.SAFE_LAYOUT_ID) == null);
        Game.settle();
    }

    @Test
    public void showsTheSavingsTheCashAndTheConfiguredCommission() {
        assertEquals("40,000 25,000 25,000", figures());
        assertEquals("Withdrawals carry a 10% commission", text(bank(), R.id.banco_tv_comision));
    }

    @Test
    public void aConfirmedDepositMovesTheAmountIntoTheBank() throws Exception {
        deposit("5000");
        assertEquals("Deposit 5,000 in the bank?", dialog());
        answer("Yes");
        // 5,000 moves from cash to savings: 40,000 + 5,000 = 45,000 saved, and 25,000 - 5,000 =
        // 20,000 in cash.
        assertEquals("45,000 20,000 20,000", figures());
        assertServerHolds(20000, 45000);
    }

    @Test
    public void depositingAllMovesAllTheCash() throws Exception {
        Game.click(main, "Deposit all");
        assertEquals("Deposit all your cash in the bank?", dialog());
        answer("Yes");
        // All 25,000 of cash is added to the 40,000 saved, giving 65,000 and leaving 0 both in the
        // cash field and in the header.
        assertEquals("65,000 0 0", figures());
        assertServerHolds(0, 65000);
    }

    @Test
    public void aWithdrawalMovesTheAmountBackLessTheCommission() throws Exception {
        withdraw("10000");
        // A withdrawal asks for no confirmation, so no dialog is on screen.
        assertNull(dialog());
        // The 10% commission comes out of the 10,000 withdrawn: savings drop by the full 10,000 to
        // 30,000, while cash rises by only 9,000, from 25,000 to 34,000.
        assertEquals("30,000 34,000 34,000", figures());
        assertServerHolds(34000, 30000);
    }

    @Test
    public void amountsOutsideTheLimitsShowTheirMessageAndMoveNothing() throws Exception {
        // Each refusal must be dismissed with OK before the next amount is tried. The checks cover
        // the deposit minimum, the deposit maximum, the cash on hand, the withdrawal maximum, and
        // the savings (50,000 against 40,000 saved).
        deposit("500");
        assertEquals("You must deposit at least 1,000.", dialog());
        answer("OK");
        deposit("2000000");
        assertEquals("You cannot deposit more than 1,000,000 at a time.", dialog());
        answer("OK");
        deposit("30000");
        assertEquals("You do not have 30,000 in cash.", dialog());
        answer("OK");
        withdraw("600000");
        assertEquals("You cannot withdraw more than 500,000 at a time.", dialog());
        answer("OK");
        withdraw("50000");
        assertEquals("You do not have 50,000 in the bank.", dialog());
        answer("OK");
        // After five refusals, both the screen and the server still hold the starting 40,000 saved
        // and 25,000 in cash.
        assertEquals("40,000 25,000 25,000", figures());
        assertServerHolds(25000, 40000);
    }

    @Test
    public void aDepositTheServerRefusesShowsItsMessageAndMovesNothing() throws Exception {
        // the cash was spent elsewhere since the bank loaded
        server.user().put("cash", 2000);
        // The screen still shows 25,000 in cash, so the client's own checks pass and the 5,000
        // reaches the server, which holds only 2,000 and refuses it.
        deposit("5000");
        Game.click(main, "Yes");
        // The refusal arrives as a new dialog, so the test waits for its message rather than for a
        // dialog to close.
        Game.waitUntil(() -> "You do not have that much cash".equals(dialog()));
        assertServerHolds(2000, 40000);
    }
}
