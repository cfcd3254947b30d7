/*
 * Opens the More tab, taps its My account entry and checks the pager in the fragment that opens.
 * The pager has two pages: the first shows the Facebook prompt, and tapping the Messages title
 * moves it to page 1, which shows the unread count from the server's user data.
 */
package com.fennenex.core.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import org.junit.Before;
import org.junit.Test;

public class MyAccountTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
    }

    @Test
    public void moreOpensMyAccountWhosePagerShowsEachSectionByItsTitle() throws Exception {
        controller = Game.launch();
        MainActivity main = (MainActivity) controller.get();
        // Tab 5 is More, the last of the six tabs.
        main.getTabHost().setCurrentTab(5);
        Game.settle();
        Game.click(main, "My account");
        assertTrue(main.getCurrentFragment() instanceof MyAccount);
        ViewPager pager = (ViewPager) main.getCurrentFragment().getView().findViewById(R.id.my_account_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page is the one selected when the screen opens.
        assertEquals("Connect your account with Facebook to see your friends' requests", page(pager));

        Game.click(main, "Messages");
        // Tapping a section title selects that page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Unread messages: 2", page(pager));
    }

    private static String page(ViewPager pager) {
        return ((TextView) pager.findViewById(R.id.my_account_page_tv_text)).getText().toString();
    }
}
