/*
 * Runs IabManager purchases against InAppBillingService, whose static setPaidForTests switch
 * decides whether a purchase is paid, and checks the coins on the server and in UserManager. Each
 * response the manager sends to its Handler is collected in responses, and setUp waits for setup
 * success before any test buys. Coins start at 300, and a paid shield_pack_1 brings them to 400.
 */
package com.fennenex.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class IabManagerTest extends GameTest {
    private static final int REQUEST = 10001;

    private IabManager iabManager;
    private final List<Integer> responses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launch();
        Handler handler = new Handler(Looper.getMainLooper(), message -> responses.add(message.getData().getInt("response")));
        iabManager = new IabManager(main, handler, com.fennenex.data.Config.config_google_public_publisher_key);
        main.setIabManager(iabManager);
        iabManager.startSetup();
        iabManager.refreshInventory(Arrays.asList("shield_pack_1", "cash_pack_1"));
        // Also waits until the helper has no async operation in progress, so the inventory query
        // from refreshInventory is over before a test starts a purchase.
        Game.waitUntil(() -> responses.contains(IabManager.OK_SETUP_SUCCESSFULL) && !iabManager.getHelper().mAsyncInProgress);
    }

    @After
    public void tearDown() {
        // The paid switch is static, so it is put back to false for the next test.
        InAppBillingService.setPaidForTests(false);
    }

    @Test
    public void unpaidPurchaseFailsAndCreditsNothing() throws Exception {
        iabManager.launchPurchaseFlow("shield_pack_1", REQUEST);
        Game.waitUntil(() -> responses.contains(IabManager.ERROR_PURCHASE));
        Game.settle();
        assertEquals(300, server.user().getInt("escudos"));
        assertEquals(0, server.state().getJSONObject("compras").length());
        assertEquals(300, UserManager.getInstance().getUser().getCoins());
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndCredited() throws Exception {
        InAppBillingService.setPaidForTests(true);
        iabManager.launchPurchaseFlow("shield_pack_1", REQUEST);
        Game.settle();
        Game.completePurchase(main);

        Game.waitUntil(() -> responses.contains(IabManager.CONSUME_OK));
        assertTrue(responses.indexOf(IabManager.FLAG_LOADING) < responses.indexOf(IabManager.CONSUME_OK));
        assertEquals(400, server.user().getInt("escudos"));
        assertEquals(400, UserManager.getInstance().getUser().getCoins());
        // An empty purchase list afterwards shows the purchase was consumed, not only credited.
        assertTrue(InAppBillingService.getInstance().getPurchases(3, main.getPackageName(), "inapp", null)
                .getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST).isEmpty());
        assertTrue(com.fennenex.libftbads.AdsManager.getInstance().getPercents().getUserHasPaid());
    }
}
