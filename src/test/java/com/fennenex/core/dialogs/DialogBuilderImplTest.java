/*
 * Builds dialogs directly through DialogBuilderImpl on a launched game and checks what their
 * buttons do. The basic confirm dialog runs its OK callback only on Yes, and the no-cash dialog
 * either cancels or opens the cash shop. The no-coins dialog picks its picture from the player's
 * franchise, and the no-energy dialog offers asking friends only when Facebook is connected.
 * Changes to the player are made on the server and pulled in through refreshUser before the dialog
 * is built again.
 */
package com.fennenex.core.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.AbstractNoResourcesBuilder;
import com.fennenex.core.shop.Shop;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import org.junit.Before;
import org.junit.Test;

public class DialogBuilderImplTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launch();
    }

    private View noResourcesDialog() {
        // Returns null once the no-resources dialog has been removed.
        return main.getLayerById(AbstractNoResourcesBuilder.SAFE_LAYOUT_ID);
    }

    /**
     * The server's player changed and taken up, as any answer brings it.
     */
    private void refreshUser() throws InterruptedException {
        ((CommonFragment) main.getCurrentFragment()).refreshUser();
        // Waits until the client's user carries both the server's franchise id and its Facebook
        // flag, so the next dialog reads the changed player rather than the old one.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getFranchiseId() == server.user().optInt("id_franquicia")
                && UserManager.getInstance().getUser().isFacebookConnected() == server.user().optBoolean("facebook_conectado"));
    }

    @Test
    public void basicDialogConfirmsOrCancelsAsTheBankAsks() throws Exception {
        // A one-element array lets the lambda set the flag, since a captured local boolean could
        // not be assigned.
        boolean[] confirmed = {false};
        BasicBuilder basicBuilder = new DialogBuilderImpl(main).getBuilder(DialogType.BASIC);
        basicBuilder.setMessage("Deposit 1,000?");
        basicBuilder.setOKButton("Yes", v -> confirmed[0] = true);
        // Cancel has a null listener yet still closes the dialog, as the check after clicking No
        // shows.
        basicBuilder.setCancelButton("No", null);
        basicBuilder.show();
        Game.settle();
        assertEquals("Deposit 1,000?", ((TextView) main.getLayerById(BasicBuilder.SAFE_LAYOUT_ID).findViewById(R.id.dialog_tv_message)).getText());
        Game.click(main, "No");
        assertNull(main.getLayerById(BasicBuilder.SAFE_LAYOUT_ID));
        assertFalse(confirmed[0]);

        // The same builder is shown a second time, which checks that it can be reused after
        // closing.
        basicBuilder.show();
        Game.click(main, "Yes");
        assertTrue(confirmed[0]);
    }

    @Test
    public void noCashDialogCancelsOrOpensTheCashShop() throws Exception {
        new DialogBuilderImpl(main).getBuilder(DialogType.NO_CASH).show();
        Game.settle();
        View dialog = noResourcesDialog();
        assertEquals("You don't have enough cash.", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText());
        // For cash, the picture of the missing resource is already set when the dialog appears.
        assertNotNull(((ImageView) dialog.findViewById(R.id.inc_no_resources_dialog_iv_resource)).getDrawable());
        Game.click(main, "Cancel");
        assertNull(noResourcesDialog());

        new DialogBuilderImpl(main).getBuilder(DialogType.NO_CASH).show();
        Game.settle();
        Game.click(main, "OK");
        assertNull(noResourcesDialog());
        assertTrue(main.getCurrentFragment() instanceof Shop);
        assertEquals("Cash", ((TextView) main.getCurrentFragment().getView().findViewById(R.id.shop_tv_type)).getText());
    }

    @Test
    public void noCoinsDialogShowsTheFranchisesShieldsOrTheGenericOnes() throws Exception {
        new DialogBuilderImpl(main).getBuilder(DialogType.NO_COINS).show();
        Game.settle();
        ImageView picture = noResourcesDialog().findViewById(R.id.inc_no_resources_dialog_iv_resource);
        // For coins, the picture's path is kept in the view's tag, and the starting franchise
        // gives a path ending in _1. The drawable appears only after loading, hence the wait.
        assertTrue(((String) picture.getTag()).endsWith("/personalizada.shields_inicio_1.png"));
        Game.waitUntil(() -> picture.getDrawable() != null);
        Game.click(main, "Cancel");

        // With an id_franquicia of 12345, the dialog shows the generic picture, whose path ends in
        // _10000.
        server.user().put("id_franquicia", 12345);
        refreshUser();
        new DialogBuilderImpl(main).getBuilder(DialogType.NO_COINS).show();
        Game.settle();
        ImageView generic = noResourcesDialog().findViewById(R.id.inc_no_resources_dialog_iv_resource);
        assertTrue(((String) generic.getTag()).endsWith("/personalizada.shields_inicio_10000.png"));
    }

    @Test
    public void askingFacebookFriendsForEnergyWithoutFacebookSendsNothing() throws Exception {
        new DialogBuilderImpl(main).getBuilder(DialogType.NO_ENERGY).show();
        Game.settle();
        assertEquals("You don't have enough energy.", ((TextView) noResourcesDialog().findViewById(R.id.dialog_tv_message)).getText());
        // Without Facebook, the dialog has no Ask friends button at all.
        assertNull(Game.findByText(main.getWindow().getDecorView(), "Ask friends"));
        // The dialog is removed directly because no button is used to close it here.
        main.removeLayerById(AbstractNoResourcesBuilder.SAFE_LAYOUT_ID);

        server.user().put("facebook_conectado", true);
        refreshUser();
        new DialogBuilderImpl(main).getBuilder(DialogType.NO_ENERGY).show();
        Game.settle();
        Game.click(main, "Ask friends");
        assertNull(noResourcesDialog());
        // Even with Facebook connected, asking friends closes the dialog and records no request on
        // the server.
        assertEquals(0, server.state().getJSONObject("peticiones_enviadas").length());
    }
}
