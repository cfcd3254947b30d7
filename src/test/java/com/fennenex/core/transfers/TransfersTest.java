/*
 * Checks the Transfers tab's list of market sales against the test server: the rows with their
 * status and price, and collecting a finished sale. Collecting pays the price into the player's
 * cash, removes the row and lowers the tab badge. A second test removes a sale from the server
 * first, so collecting it fails. setUp opens tab 1 and keeps the row container for both tests.
 */
package com.fennenex.core.transfers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import org.junit.Before;
import org.junit.Test;

public class TransfersTest extends GameTest {
    private ViewGroup rows;

    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(1, null);
        // Rows are looked up once, so the tests rely on the same container being updated in place
        // after a collect.
        rows = (ViewGroup) main.getCurrentFragment().getView().findViewById(R.id.tab_menu_ll_entries);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSalesAndCollectingAFinishedOnePaysItsPrice() throws Exception {
        assertEquals(3, rows.getChildCount());
        assertEquals("Luis Ferrer", text(rows.getChildAt(0), R.id.item_sell_market_tv_name));
        assertEquals("On sale", text(rows.getChildAt(0), R.id.item_sell_market_tv_status));
        // A sale still on the market has no collect button, while the finished one at row 1 shows
        // it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_sell_market_btn_collect).getVisibility());
        assertEquals("2,400", text(rows.getChildAt(1), R.id.item_sell_market_tv_price));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.item_sell_market_btn_collect).getVisibility());

        rows.getChildAt(1).findViewById(R.id.item_sell_market_btn_collect).performClick();
        // 25,000 starting cash plus the 2,400 price gives 27,400; waiting on the user's cash
        // covers the server round trip.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getCash() == 27400);
        Game.settle();
        assertEquals("27,400", text(main.getWindow().getDecorView(), R.id.cabecera_tv_cash));
        assertEquals(2, rows.getChildCount());
        // The collected row is gone, so the sale that was at row 2 moves up to row 1.
        assertEquals("Oriol Serra", text(rows.getChildAt(1), R.id.item_sell_market_tv_name));
        TextView badge = (TextView) main.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(R.id.badge_icon);
        // The Transfers badge drops from 3 to 2.
        assertEquals("2", badge.getText().toString());
        assertEquals(1, server.user().getInt("ventas_mercado_terminadas"));
    }

    @Test
    public void collectingASaleTheServerNoLongerHoldsShowsItsError() throws Exception {
        // collected meanwhile elsewhere: the server no longer knows the id
        server.state().getJSONArray("mercado_ventas").remove(2);
        // Row 2's entry is already gone from the server, so cash stays at 25,000 and all three
        // rows remain.
        rows.getChildAt(2).findViewById(R.id.item_sell_market_btn_collect).performClick();
        Game.settle();
        assertEquals("This sale cannot be collected", text(main.getWindow().getDecorView(), R.id.dialog_tv_message));
        assertEquals(25000, server.user().getInt("cash"));
        assertEquals(3, rows.getChildCount());
    }
}
