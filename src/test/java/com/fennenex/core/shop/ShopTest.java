/*
 * Exercises the shops reached from the Shop tab against the test server. It covers each shop's
 * items, buying with in-game currency, refusals when the balance is short, the equipment position
 * filter, an unpaid store purchase, the free-shields offers, and a timed rookie promotion. setUp
 * launches on tab 4, the shop selector, so each test starts there and uses back to return to it.
 * Views are reached by the text they show, through Game.click and showsText, or by their position
 * in the items and offers containers.
 */
package com.fennenex.core.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ShopTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(4, null);
    }

    private void back() throws InterruptedException {
        main.onBackPressed();
        Game.settle();
    }

    /**
     * Asserts that a Shop is current before returning its view, so every lookup through it also
     * checks that a shop is still open.
     */
    private View shop() {
        assertTrue(main.getCurrentFragment() instanceof Shop);
        return main.getCurrentFragment().getView();
    }

    /**
     * Reads the name view of each row in row order; every row must contain that id or the lookup
     * throws.
     */
    private List<String> names(int list, int name) {
        ViewGroup items = (ViewGroup) shop().findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i).findViewById(name)).getText().toString());
        }
        return names;
    }

    private List<String> items() {
        return names(R.id.shop_ll_items, R.id.item_shop_tv_name);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean showsText(String text) {
        return showsText(main.getWindow().getDecorView(), text);
    }

    /**
     * Walks the view tree depth-first and matches only on exact whole text. A hidden group returns
     * false without visiting its children, so a view counts only if it and all its ancestors are
     * VISIBLE.
     */
    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void eachShopListsItsSeededItems() throws Exception {
        Game.click(main, "Shields");
        assertEquals(Arrays.asList("Coin pack 1", "Coin pack 2"), items());
        assertEquals("0.99 EUR", text(((ViewGroup) shop().findViewById(R.id.shop_ll_items)).getChildAt(0), R.id.item_shop_btn_buy));
        assertEquals("4.99 EUR", text(((ViewGroup) shop().findViewById(R.id.shop_ll_items)).getChildAt(1), R.id.item_shop_btn_buy));
        back();
        Game.click(main, "Cash");
        assertEquals(Arrays.asList("Cash pack 3", "Cash pack 4"), items());
        back();
        Game.click(main, "Energy");
        assertEquals(Arrays.asList("Energy drink", "Energy pack", "Energy crate"), items());
        assertEquals("7/10", text(shop(), R.id.shop_tv_header_energy));
        back();
        Game.click(main, "Equipment");
        assertEquals(Arrays.asList("Gloves", "Shin guards", "Boots", "Golden boots"), items());
        ImageView picture = (ImageView) shop().findViewById(R.id.item_shop_iv_image);
        // Only the first row's image is checked, and the wait itself is the check that the picture
        // gets loaded.
        Game.waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void buyingAnAffordableItemTakesItsPriceOffTheHeaderBalance() throws Exception {
        Game.click(main, "Equipment");
        // The buy button's text is the price. Gloves cost 5,000 out of the starting 25,000 cash,
        // leaving the 20,000 checked below.
        Game.click(main, "5,000 Cash");
        assertTrue(showsText("Buy Gloves for 5,000 Cash?"));
        Game.click(main, "OK");
        // Waits on the top header because the purchase completes through the server; after that,
        // the shop header and the server state must agree.
        Game.waitUntil(() -> "20,000".equals(text(main.getWindow().getDecorView(), R.id.cabecera_tv_cash)));
        assertEquals("20,000", text(shop(), R.id.shop_tv_header_cash));
        assertEquals("1,240", text(shop(), R.id.shop_tv_header_team_value));
        assertEquals(20000, server.user().getInt("cash"));
        assertTrue(showsText("You bought Gloves"));
    }

    @Test
    public void anItemCostingMoreThanTheBalanceShowsNotEnoughAndNoCashOpensTheCashShop() throws Exception {
        Game.click(main, "Energy");
        // 500 shields is more than the player's 300, so the purchase is refused and Cancel closes
        // the refusal.
        Game.click(main, "500 Shields");
        Game.click(main, "OK");
        assertTrue(showsText("You don't have enough shields."));
        Game.click(main, "Cancel");
        back();

        Game.click(main, "Equipment");
        // 40,000 is more than the 25,000 cash. Here the refusal's OK opens the Cash shop instead
        // of just closing.
        Game.click(main, "40,000 Cash");
        Game.click(main, "OK");
        assertTrue(showsText("You don't have enough cash."));
        Game.click(main, "OK");
        assertEquals("Cash", text(shop(), R.id.shop_tv_type));
        assertEquals(Arrays.asList("Cash pack 3", "Cash pack 4"), items());
        // Neither refused purchase changed the server's balances or the header.
        assertEquals(300, server.user().getInt("escudos"));
        assertEquals(25000, server.user().getInt("cash"));
        assertEquals("25,000", text(main.getWindow().getDecorView(), R.id.cabecera_tv_cash));
    }

    @Test
    public void theEquipmentFilterShowsOnlyThatPosition() throws Exception {
        Game.click(main, "Equipment");
        Game.click(main, "Position");
        // Goalkeeper leaves only Gloves and Forward only Golden boots; All brings back all four
        // items.
        Game.click(main, "Goalkeeper");
        assertEquals(Arrays.asList("Gloves"), items());
        Game.click(main, "Position");
        Game.click(main, "Forward");
        assertEquals(Arrays.asList("Golden boots"), items());
        Game.click(main, "Position");
        Game.click(main, "All");
        assertEquals(4, items().size());
    }

    @Test
    public void aStorePurchaseAnswersUnpaidAndGivesNothing() throws Exception {
        Game.click(main, "Shields");
        Game.click(main, "0.99 EUR");
        // No transition layer appears after tapping the price, and the shields stay at 300 in both
        // the header and the server.
        assertNull(main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_transition)));
        assertEquals("300", text(shop(), R.id.shop_tv_header_coins));
        assertEquals(300, server.user().getInt("escudos"));
    }

    @Test
    public void freeCoinsOffersReportNoFillAndConnectingOpensMyAccount() throws Exception {
        Game.click(main, "Shields");
        Game.click(main, "Free shields");
        assertEquals(Arrays.asList("Watch a video", "Tapjoy offers", "Supersonic offers", "Connect your account"),
                names(R.id.shop_ll_free, R.id.item_shop_free_tv_name));
        // The video offer is reached at index 0 and account connection at index 3, matching the
        // order asserted above.
        ViewGroup offers = (ViewGroup) shop().findViewById(R.id.shop_ll_free);
        offers.getChildAt(0).performClick();
        Game.settle();
        // The video offer shows a notice first and then the no-fill message, each closed with OK.
        assertTrue(showsText("Offers may take a while to show."));
        Game.click(main, "OK");
        assertTrue(showsText("There are no videos right now."));
        Game.click(main, "OK");

        offers.getChildAt(3).performClick();
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof MyAccount);
        assertTrue(showsText("My account"));
    }

    @Test
    public void theRookieOfferIsSoldOnItsProductAndOpensTheStarterPack() throws Exception {
        // With id_producto 2 the promotion takes the place of Coin pack 2. A discount of 50 is
        // shown as 50%, and 3600 seconds starts the countdown at 00:59.
        main.setPromotion(new PromotionFactoryImpl().getPromotion(new JSONObject().put("tipo", "rookie")
                .put("titulo", "Rookie pack").put("id_producto", 2).put("descuento", 50).put("segundos", 3600)));
        Game.click(main, "Shields");
        assertEquals(Arrays.asList("Coin pack 1", "Rookie pack"), items());
        View offer = ((ViewGroup) shop().findViewById(R.id.shop_ll_items)).getChildAt(1);
        // Only hours and minutes are checked, because some seconds pass after the promotion is
        // set.
        assertTrue(text(offer, R.id.item_shop_tv_countdown).startsWith("00:59:"));
        Game.click(main, "More info");
        assertTrue(main.getCurrentFragment() instanceof StarterPack);
        assertTrue(showsText("Rookie pack"));
        assertTrue(showsText("50%"));
        // Back from the starter pack lands on the shop selector, not on the Shields shop it was
        // opened from.
        back();
        assertTrue(main.getCurrentFragment() instanceof com.fennenex.core.shopselector.ShopSelector);
    }
}
