/*
 * Checks the messages screen opened on tab 5: the seeded list with its unread count and
 * new-message markers, opening a message to mark it read, back from the message to the list and
 * then to More, deleting one or all messages, a message's bank link, and the friends tab's connect
 * prompt. Assertions compare the list, the subheader count and the tab badge with the server's
 * mensajes array and user fields. Rows come from the adapter binding a fresh view, so they show
 * the current data even when the ListView has not laid them out.
 */
package com.fennenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.core.bank.Bank;
import com.fennenex.core.messages.adapters.MessageAdapter;
import com.fennenex.core.more.More;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MensajesTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(5, "Messages");
    }

    private View view(int id) {
        // Each lookup first asserts that Mensajes is still current, so a test that has left the
        // screen fails here.
        assertTrue(main.getCurrentFragment() instanceof Mensajes);
        return main.getCurrentFragment().getView().findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return (ListView) view(R.id.mensajes_lv);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            // Titles are read from the adapter's Holder items in adapter order.
            titles.add(((MessageAdapter.Holder) list().getItemAtPosition(i)).titulo);
        }
        return titles;
    }

    /** The row the list shows for a position, bound afresh. */
    private View row(int position) {
        // A null convertView makes the adapter build a new row for that position.
        return list().getAdapter().getView(position, null, list());
    }

    private String unread() {
        return text(view(R.id.mensajes_rl_subheader), R.id.mensajes_tv_subheader_nummsgs);
    }

    private TextView badge() {
        // The badge belongs to the tab at index 5, the tab that launchOn opened.
        return (TextView) main.getTabHost().getTabWidget().getChildTabViewAt(5).findViewById(R.id.badge_icon);
    }

    private void back() throws InterruptedException {
        main.onBackPressed();
        Game.settle();
    }

    @Test
    public void moreListsTheSeededMessagesWithTheUnreadCount() {
        assertEquals(Arrays.asList("Round 12 played", "Sponsor bonus", "Welcome to the club"), titles());
        assertEquals("Unread messages: 2", unread());
        // The seed has two unread messages: row 0 shows the new marker and row 2 does not.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.item_mensajes_v_nuevo).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.item_mensajes_v_nuevo).getVisibility());
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndBackReturnsToTheListThenLeaves() throws Exception {
        // Row 1, "Sponsor bonus", is unread. The badge is polled until it drops from 2 to 1, which
        // shows the read mark took effect.
        list().performItemClick(row(1), 1, 0);
        Game.waitUntil(() -> "1".equals(badge().getText().toString()));
        View opened = view(R.id.mensajes_rl_mensaje_opened);
        assertEquals(View.VISIBLE, opened.getVisibility());
        assertEquals("Sponsor bonus", text(opened, R.id.inc_mensaje_tv_titulo));
        assertEquals("Your sponsor paid a bonus of 5,000 cash into your bank.", text(opened, R.id.inc_mensaje_tv_descripcion));
        // This message has no link, so its Go button is GONE.
        assertEquals(View.GONE, opened.findViewById(R.id.inc_mensaje_tv_ir).getVisibility());
        assertEquals("Unread messages: 1", unread());
        // The read flag is stored on the server as leido 1 at the same index 1.
        assertEquals(1, server.state().getJSONArray("mensajes").getJSONObject(1).getInt("leido"));

        // The first back closes the opened message; the second leaves Messages for More.
        back();
        assertEquals(View.VISIBLE, view(R.id.mensajes_rl_mensajes).getVisibility());
        assertEquals(View.GONE, view(R.id.mensajes_rl_mensaje_opened).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.item_mensajes_v_nuevo).getVisibility());

        back();
        assertTrue(main.getCurrentFragment() instanceof More);
    }

    @Test
    public void goOnAMessageWithABankLinkClosesTheMessagesAndOpensTheBank() throws Exception {
        // Row 2, "Welcome to the club", is the message with a bank link.
        list().performItemClick(row(2), 2, 0);
        Game.settle();
        Game.click(main, "Go");
        assertTrue(main.getCurrentFragment() instanceof Bank);
        // Going to the bank also removes the Mensajes fragment, so it cannot be found by its tag.
        assertNull(main.getFragmentByTag(Mensajes.class.getName()));
    }

    @Test
    public void deletingAMessageRemovesItAndItsUnreadCount() throws Exception {
        // Deleting the unread row 0 lowers the unread count from 2 to 1 and the server's array
        // from 3 to 2.
        row(0).findViewById(R.id.item_mensajes_iv_trash).performClick();
        Game.settle();
        assertEquals(Arrays.asList("Sponsor bonus", "Welcome to the club"), titles());
        assertEquals("Unread messages: 1", unread());
        assertEquals("1", badge().getText().toString());
        assertEquals(2, server.state().getJSONArray("mensajes").length());
    }

    @Test
    public void deletingAMessageGoneFromTheServerKeepsTheList() throws Exception {
        // The message is removed on the server first, so the delete has nothing to remove there
        // and the list keeps all three titles.
        server.state().getJSONArray("mensajes").remove(0);
        row(0).findViewById(R.id.item_mensajes_iv_trash).performClick();
        Game.settle();
        assertEquals(Arrays.asList("Round 12 played", "Sponsor bonus", "Welcome to the club"), titles());
    }

    @Test
    public void deleteAllEmptiesTheListOnlyOnceConfirmed() throws Exception {
        Game.click(main, "Delete all");
        // Answering No leaves all three messages.
        Game.click(main, "No");
        assertEquals(3, titles().size());

        Game.click(main, "Delete all");
        Game.click(main, "Yes");
        assertEquals(0, titles().size());
        assertEquals("You have no messages", text(main.getCurrentFragment().getView(), R.id.mensajes_tv_no_mensajes));
        assertEquals(View.GONE, badge().getVisibility());
        assertEquals(0, server.user().getInt("mensajes_no_leidos"));
    }

    @Test
    public void aDeleteAllThatGetsNoAnswerLeavesBackWorking() throws Exception {
        // The server is stopped so "Delete all" gets no answer; the list keeps its three titles
        // and back still reaches More.
        server.stop();
        Game.click(main, "Delete all");
        Game.click(main, "Yes");
        assertEquals(3, titles().size());
        back();
        assertTrue(main.getCurrentFragment() instanceof More);
    }

    @Test
    public void theFriendsTabAsksToConnectAndStaysSoWhenTheLoginFails() throws Exception {
        // The friends tab with no connected account shows the connect prompt, hides the social
        // buttons and lists no friends; after a failed login the prompt stays visible.
        view(R.id.mensajes_rl_tab_amigos).findViewById(R.id.button).performClick();
        Game.settle();
        assertEquals(View.VISIBLE, view(R.id.mensajes_ll_connect_facebook).getVisibility());
        assertEquals(View.GONE, view(R.id.mensajes_ll_botones_social).getVisibility());
        assertEquals(0, ((ListView) view(R.id.amigos_lv)).getCount());

        view(R.id.loginButton).performClick();
        Game.settle();
        assertEquals(View.VISIBLE, view(R.id.mensajes_ll_connect_facebook).getVisibility());
    }
}
