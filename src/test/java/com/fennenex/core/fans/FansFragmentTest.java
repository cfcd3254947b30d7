/*
 * Walks the fans screen of a launched game against the test server: received invitations, the list
 * of fans, sending invitations by fan code, and collecting prizes. Each action is a click followed
 * by settling. The rows, counters and badges on screen, and the server's state, are then compared
 * with what the action should leave. The server starts with two received invitations, one fan and
 * two sent invitations, and the expected counts follow from those.
 */
package com.fennenex.core.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import org.junit.Before;
import org.junit.Test;

public class FansFragmentTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(3, "Fans");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The rows the fans list shows. */
    private ViewGroup rows() {
        // Row n is child n of the list's first child.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.socios_rv_lista)).getChildAt(0);
    }

    private String name(int row) {
        return ((TextView) rows().getChildAt(row).findViewById(R.id.item_socios_tussocios_tv_nombre)).getText().toString();
    }

    private void tap(int row, int id) throws InterruptedException {
        rows().getChildAt(row).findViewById(id).performClick();
        Game.settle();
    }

    /**
     * Reads the message before pressing OK, so the dialog is gone and the next one can be read in
     * turn.
     */
    private String dialogMessage() throws InterruptedException {
        String message = text(R.id.dialog_tv_message);
        main.findViewById(R.id.dialog_btn_ok).performClick();
        Game.settle();
        return message;
    }

    private void openInvitationForm() throws InterruptedException {
        Game.click(main, "Invitations");
        Game.click(main, "Invite");
    }

    private void sendInvitation(String code) throws InterruptedException {
        ((EditText) main.findViewById(R.id.socios_et_codigo)).setText(code);
        main.findViewById(R.id.socios_tv_enviar).performClick();
        Game.settle();
    }

    @Test
    public void opensOnTheReceivedInvitationsAndAcceptingOneMakesTheSenderAFan() throws Exception {
        assertTrue(main.getCurrentFragment() instanceof FansFragment);
        assertEquals("Invitations received", text(R.id.socios_tv_titulo_tab));
        assertEquals(2, rows().getChildCount());
        assertEquals("Tomas", name(0));
        assertEquals("Marta", name(1));
        assertEquals("2", text(R.id.socios_tv_badge));

        // Accepting Tomas switches to the fans tab, where he joins as the second fan: the fan
        // count goes from 1 to 2, and the badge from 2 to 1.
        tap(0, R.id.item_socios_recibidas_iv_aceptar);
        assertEquals("Your fans", text(R.id.socios_tv_titulo_tab));
        assertEquals(2, rows().getChildCount());
        assertEquals("Tomas", name(1));
        assertEquals("2", text(R.id.socios_tv_num_socios));
        assertEquals("1", text(R.id.socios_tv_badge));
        // The same count of pending invitations also shows on the fourth tab of the main tab bar.
        TextView tabBadge = (TextView) main.getTabHost().getTabWidget().getChildTabViewAt(3).findViewById(R.id.badge_icon);
        assertEquals("1", tabBadge.getText().toString());
    }

    @Test
    public void rejectingAnInvitationRemovesItWithoutAddingAFan() throws Exception {
        // Rejecting Marta, in the second row, leaves only Tomas, drops the badge and the user's
        // request count to 1, and keeps the fan count at 1.
        tap(1, R.id.item_socios_recibidas_rechazar);
        assertEquals(1, rows().getChildCount());
        assertEquals("Tomas", name(0));
        assertEquals("1", text(R.id.socios_tv_badge));
        assertEquals("1", text(R.id.socios_tv_num_socios));
        assertEquals(1, UserManager.getInstance().getUser().getFansRequestsNumber());
    }

    @Test
    public void anInvitationToAKnownFanCodeIsConfirmedAndListedAsSent() throws Exception {
        openInvitationForm();
        sendInvitation("FAN3005");
        // The server answers a known code with the name of its team.
        assertEquals("Invitation sent to Nuria", dialogMessage());

        Game.click(main, "Invitations");
        Game.click(main, "Sent");
        // Nuria appears as a third, pending row after the two invitations the server already held,
        // the second of which was rejected.
        assertEquals(3, rows().getChildCount());
        assertEquals("Nuria", name(2));
        assertEquals("Pending", ((TextView) rows().getChildAt(2).findViewById(R.id.item_socios_enviadas_tv_tipo)).getText());
        assertEquals("Rejected", ((TextView) rows().getChildAt(1).findViewById(R.id.item_socios_enviadas_tv_tipo)).getText());
    }

    @Test
    public void unknownAndEmptyFanCodesAreRefusedWithTheServersMessage() throws Exception {
        openInvitationForm();
        // An unknown code and an empty one each get their own message, and neither adds to the two
        // sent invitations on the server.
        sendInvitation("NOPE");
        assertEquals("No team has the fan code NOPE", dialogMessage());
        sendInvitation("");
        assertEquals("Write your friend's fan code", dialogMessage());
        assertEquals(2, server.state().getJSONObject("socios").getJSONArray("enviadas").length());
    }

    @Test
    public void aReachedPrizeIsCreditedOnceAndAnUnreachedOneIsRefused() throws Exception {
        Game.click(main, "Your friends");
        Game.click(main, "Invite friends");
        // The invite-friends panel appears on Invite friends and hides again when the Prizes tab
        // opens.
        assertEquals(View.VISIBLE, main.findViewById(R.id.socios_ll_invitar_amigos).getVisibility());
        Game.click(main, "Prizes");
        assertEquals(View.GONE, main.findViewById(R.id.socios_ll_invitar_amigos).getVisibility());
        // Only the first prize shows its collect button, because the second one is not yet
        // reached.
        View collect = rows().getChildAt(0).findViewById(R.id.item_socios_premios_tv_recoger);
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertEquals(View.GONE, rows().getChildAt(1).findViewById(R.id.item_socios_premios_tv_recoger).getVisibility());

        collect.performClick();
        Game.settle();
        // Collecting the prize takes the header from 300 to 350 shields, and its button hides so
        // that it cannot be collected twice.
        assertEquals("350", text(R.id.cabecera_tv_escudos));
        assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.item_socios_premios_tv_recoger).getVisibility());

        FansFragment fans = (FansFragment) main.getCurrentFragment();
        // Calls collectReward directly, with no button on screen, and both requests are refused,
        // each with its own message.
        fans.collectReward(1, 1);
        Game.settle();
        assertEquals("This prize cannot be collected", dialogMessage());
        fans.collectReward(3, 2);
        Game.settle();
        assertEquals("You need 3 fans for this prize", dialogMessage());
        // The refusals leave the server at 350 shields and the starting 25,000 cash.
        assertEquals(350, server.user().getInt("escudos"));
        assertEquals(25000, server.user().getInt("cash"));
    }
}
