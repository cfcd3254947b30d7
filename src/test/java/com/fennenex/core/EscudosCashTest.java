/*
 * Drives the shield and cash store end to end against the test server, launched in setUp by
 * launchOn(4, null). The tests open the store from the home buttons, read the packs on its
 * horizontal pager, swipe between them, and buy with the billing service set to pay or refuse.
 * Helpers find a screen layer by layout, read text views, and repeat Game.settle until a condition
 * holds.
 */
package com.fennenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EscudosCashTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(4, null);
    }

    @After
    public void tearDown() {
        // The paid flag is static, so without this reset it would carry into later tests.
        InAppBillingService.setPaidForTests(false);
    }

    private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        // Tries up to ten settle rounds and stops as soon as the condition holds; the final assert
        // fails the test if it never does, rather than waiting forever.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            Game.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private View layer(int layout) {
        // Layers are looked up by the safe id LayoutIds gives the layout resource, and an absent
        // layer comes back null, as the close checks below expect.
        return main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(layout));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each pack on the store's pager as "title price", once every sold pack shows its price.
     */
    private List<String> openStore(String entry, int packs) throws InterruptedException {
        Game.click(main, entry);
        ViewGroup pager = (ViewGroup) layer(R.layout.tienda_shield_cash).findViewById(R.id.tienda_shield_cash_hp);
        List<String> shown = new ArrayList<>();
        settleUntil(() -> {
            // The list is rebuilt on each try because prices may still be loading. It is ready
            // when the pager has the expected count and every pack ends in EUR except a leading
            // free-shields pack, which means two prices for the three shield packs and two for the
            // two cash packs.
            shown.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View pack = pager.getChildAt(i);
                // trim removes the trailing space when a pack's price text is empty, as on the
                // free pack.
                shown.add((text(pack, R.id.item_tienda_comprar_shield_cash_tv_title) + " " + text(pack, R.id.item_tienda_comprar_shield_cash_tv_precio)).trim());
            }
            return shown.size() == packs && shown.stream().filter(s -> s.endsWith("EUR")).count() == packs - (shown.get(0).equals("Free shields") ? 1 : 0);
        });
        return shown;
    }

    private void buy(int pack) throws InterruptedException {
        ViewGroup pager = (ViewGroup) layer(R.layout.tienda_shield_cash).findViewById(R.id.tienda_shield_cash_hp);
        // Clicks the buy image of the given pager child; on the shield store, index 0 is the
        // free-shields pack.
        pager.getChildAt(pack).findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar).performClick();
        Game.settle();
    }

    @Test
    public void shieldsAndCashListTheSeededPacksWithTheStorePrices() throws Exception {
        assertEquals(Arrays.asList("Free shields", "Shield pack 0.99 EUR", "Shield bag 4.99 EUR"), openStore("Buy shields", 3));
        View store = layer(R.layout.tienda_shield_cash);
        assertEquals("300", text(store, R.id.tienda_shield_cash_tv_escudos_cash_total));
        // One page-indicator dot per pack.
        assertEquals(3, ((ViewGroup) store.findViewById(R.id.tienda_shield_cash_ll_pageindicator)).getChildCount());
        store.findViewById(R.id.iv_close).performClick();
        Game.settle();
        assertNull(layer(R.layout.tienda_shield_cash));

        assertEquals(Arrays.asList("Cash pack 0.99 EUR", "Cash bag 4.99 EUR"), openStore("Buy cash", 2));
        // back closes the store with the layer it laid
        main.onBackPressed();
        Game.settle();
        assertNull(layer(R.layout.tienda_shield_cash));
        assertEquals(Arrays.asList("Cash pack 0.99 EUR", "Cash bag 4.99 EUR"), openStore("Buy cash", 2));
        View bag = ((ViewGroup) layer(R.layout.tienda_shield_cash).findViewById(R.id.tienda_shield_cash_hp)).getChildAt(1);
        // The bag lists 60,000 in total, 10,000 of it free, both with a thousands separator.
        assertEquals("60,000", text(bag, R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales));
        assertEquals("+10,000 free", text(bag, R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis));
    }

    @Test
    public void aSwipeOfAQuarterScreenPagesToTheNextPackAndAShorterOneStays() throws Exception {
        openStore("Buy cash", 2);
        ViewGroup pager = (ViewGroup) layer(R.layout.tienda_shield_cash).findViewById(R.id.tienda_shield_cash_hp);
        ViewGroup dots = (ViewGroup) layer(R.layout.tienda_shield_cash).findViewById(R.id.tienda_shield_cash_ll_pageindicator);
        int width = pager.getWidth();
        // A drag of a fifth of the width leaves the pager at 0, and a third pages one whole width
        // and lights the second dot; for a 1000 px pager, 200 px stays and 333 px scrolls to 1000.
        swipe(pager, width / 2f, width / 2f - width / 5f);
        assertEquals(0, pager.getScrollX());
        swipe(pager, width / 2f, width / 2f - width / 3f);
        assertEquals(width, pager.getScrollX());
        assertEquals(1f, dots.getChildAt(1).getAlpha(), 0f);
        // A longer drag from the last pack still leaves it at one width, since there is no further
        // page.
        swipe(pager, width / 2f, 0);
        assertEquals(width, pager.getScrollX());
    }

    private static void swipe(View pager, float fromX, float toX) throws InterruptedException {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < actions.length; i++) {
            // Down, move and up at a fixed y of 10, all with time 0, make one drag from fromX to
            // toX.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], 10, 0));
        }
        Game.settle();
    }

    @Test
    public void anUnpaidPurchaseEndsInThePaymentErrorAndChangesNoBalance() throws Exception {
        openStore("Buy shields", 3);
        buy(1);
        // With billing left unpaid, the purchase ends in the no-charge dialog, and no transition
        // layer stays open.
        assertEquals("The payment could not be completed. Nothing was charged.", text(main.getLastLayer(), R.id.dialog_tv_message));
        assertNull(layer(R.layout.inc_transition));
        Game.click(main, "OK");
        View store = layer(R.layout.tienda_shield_cash);
        assertEquals(store, main.getLastLayer());
        // After OK the store is the top layer again, and both the shown balance and the server's
        // balance remain 300.
        assertEquals("300", text(store, R.id.tienda_shield_cash_tv_escudos_cash_total));
        assertEquals(300, server.user().getInt("escudos"));
    }

    @Test
    public void aPaidPurchaseIsCreditedByTheServerAndShownInTheStore() throws Exception {
        InAppBillingService.setPaidForTests(true);
        openStore("Buy shields", 3);
        buy(1);
        Game.completePurchase(main);
        // Once the purchase is completed, the loop waits for the store total to show the credited
        // 400, and the server must hold the same.
        settleUntil(() -> "400".equals(text(layer(R.layout.tienda_shield_cash), R.id.tienda_shield_cash_tv_escudos_cash_total)));
        assertEquals(400, server.user().getInt("escudos"));
        assertNull(layer(R.layout.inc_transition));
    }

    @Test
    public void theFreeOffersReportNoFillAndTheAccountRewardOpensMyAccount() throws Exception {
        openStore("Buy shields", 3);
        buy(0);
        // buy(0) on the free pack opens the free-shields offers grid instead of billing.
        GridView offers = (GridView) layer(R.layout.inc_escudos_gratis).findViewById(R.id.inc_escudos_gratis_gl_botones);
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < offers.getChildCount(); i++) {
            String url = (String) offers.getChildAt(i).findViewById(R.id.image).getTag();
            // Only the file name after the last slash of each image's tag URL is compared.
            pictures.add(url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals(Arrays.asList("free_coins_video.png", "free_coins_tapjoy.png", "free_coins_supersonic.png", "free_coins_ftbaccount.png"), pictures);
        assertEquals("30", text(offers.getChildAt(3), R.id.text));

        offers.getChildAt(0).findViewById(R.id.image).performClick();
        Game.settle();
        // The video offer first warns that offers take time, then reports that no video is
        // available, and no transition layer is left after both dialogs.
        assertEquals("Offers may take a while to show.", text(main.getLastLayer(), R.id.dialog_tv_message));
        Game.click(main, "OK");
        assertEquals("There are no videos right now.", text(main.getLastLayer(), R.id.dialog_tv_message));
        Game.click(main, "OK");
        assertNull(layer(R.layout.inc_transition));

        offers.getChildAt(3).findViewById(R.id.image).performClick();
        Game.settle();
        // The account offer switches to MyAccount and closes the offers layer.
        assertTrue(main.getCurrentFragment() instanceof MyAccount);
        assertNull(layer(R.layout.inc_escudos_gratis));
    }
}
