/*
 * Runs the in-game tutorials for a newly signed-up player whose pending tutorials are set on the
 * server, following each message and touching the target its arrow points at. Some tests destroy
 * the activity and launch again, re-initialising TutorialManager from the application. This checks
 * that a finished tutorial stays finished and the next pending one takes over. The fixed 360x640dp
 * mdpi screen gives every run the same layout for the bounds comparisons.
 */
package com.fennenex.core.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.core.R;
import com.fennenex.core.bank.Bank;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TutorialsTest extends GameTest {
    /** Starts a player who has just signed up, with the given tutorials pending. */
    private void startNewPlayer(String... pending) throws Exception {
        // The pending tutorials are written into the server's user before launch reads it.
        server = Game.startServer(true);
        server.user().put("tutoriales_pendientes", new JSONArray(pending));
        launch();
    }

    /** Starts the game as a new run of the app would: the tutorials from the device's state. */
    @Override
    protected MainActivity launch() throws Exception {
        // Re-initialising before each launch makes the manager reload its state instead of keeping
        // the previous run's state in memory.
        TutorialManager.getInstance().init(RuntimeEnvironment.getApplication());
        return super.launch();
    }

    private View find(int id) {
        return main.getWindow().getDecorView().findViewById(id);
    }

    private String message() {
        // Fails unless a tutorial layer is on screen, so no message is read from a stale view.
        assertTrue(TutorialManager.getInstance().hasLayerOnScreen());
        return ((TextView) find(R.id.tutorial_employee_tv_message)).getText().toString();
    }

    private void next() throws InterruptedException {
        Game.click(main, "Next");
    }

    /** Where the view is in the window, as laid out before any rotation. */
    private static Rect bounds(View view) {
        // The parent's window position plus the view's x and y, which include translation, puts
        // views in different parents into the same coordinates.
        int[] at = new int[2];
        ((View) view.getParent()).getLocationInWindow(at);
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        bounds.offset(at[0] + (int) view.getX(), at[1] + (int) view.getY());
        return bounds;
    }

    /** Checks that the arrow points at the target and that touching it reaches the target. */
    private void touchTarget(View target) throws InterruptedException {
        View arrow = find(R.id.tutorial_employee_iv_action_arrow);
        View touch = find(R.id.tutorial_employee_touch);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // The arrow's centre must be within 1 pixel of the target's centre horizontally.
        assertEquals(bounds(target).centerX(), bounds(arrow).centerX(), 1);
        Rect reach = bounds(target);
        // Grows the target by half the arrow's height above and below, so an arrow that just meets
        // the target's edge still counts.
        reach.inset(0, -arrow.getHeight() / 2);
        assertTrue(Rect.intersects(reach, bounds(arrow)));
        // The touch area must cover exactly the target's bounds.
        assertEquals(bounds(target), bounds(touch));
        long now = SystemClock.uptimeMillis();
        // The touch goes to the middle of the touch view in its own coordinates, as a down
        // followed by an up 50 ms later.
        float x = touch.getWidth() / 2f;
        float y = touch.getHeight() / 2f;
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Game.settle();
    }

    private View tab(int index) {
        return main.getTabHost().getTabWidget().getChildTabViewAt(index);
    }

    @Test
    public void theBankTutorialPointsAtFinancesTheBankAndDepositAllWhichEndsIt() throws Exception {
        startNewPlayer("BANK", "MISSIONS");
        assertEquals("Welcome to the club! I run your finances.", message());
        next();
        next();
        assertEquals("Open Finances.", message());
        touchTarget(tab(3));

        // The touch passed through to the tab, making Finances (tab 3) current.
        assertEquals(3, main.getTabHost().getCurrentTab());
        assertEquals("Open the bank.", message());
        touchTarget(find(R.id.finances_btn_bank));

        // The bank screen opens asynchronously and the tutorial layer shows after it, so both are
        // waited for.
        Game.waitUntil(() -> main.getFragmentByTag(Bank.class.getName()) != null && TutorialManager.getInstance().hasLayerOnScreen());
        assertEquals("Here you deposit cash in the bank and take it out when you need it.", message());
        next();
        assertEquals("Deposit all your cash.", message());
        touchTarget(find(R.id.banco_tv_ingresar_todo));
        Game.click(main, "Yes");
        // Depositing everything leaves 0 in the bank screen's cash field, and the server's cash is
        // 0 too.
        Game.waitUntil(() -> "0".equals(((TextView) find(R.id.banco_et_cash_actual)).getText().toString()));
        assertFalse(TutorialManager.getInstance().hasLayerOnScreen());
        assertFalse(TutorialManager.getInstance().hasUndoneSequence(SequenceType.BANK));
        assertEquals(0, server.user().getInt("cash"));

        // after a restart the bank tutorial stays done: the missions one is next
        controller.destroy();
        launch();
        assertEquals("Missions give you goals to play for.", message());
        assertTrue(main.getCurrentFragment() instanceof TutorialBase);
    }

    @Test
    public void theMissionsTutorialLeadsToHomeAndItsMissionEntryAndCloses() throws Exception {
        startNewPlayer("MISSIONS");
        assertEquals("Missions give you goals to play for.", message());
        // left over Home, it comes back over Finances
        main.onBackPressed();
        // Finances is tab 3; the tutorial must show again from its first message.
        main.getTabHost().setCurrentTab(3);
        Game.settle();
        assertEquals("Missions give you goals to play for.", message());
        next();
        next();
        assertEquals("Go back Home.", message());
        touchTarget(tab(0));

        assertEquals(0, main.getTabHost().getCurrentTab());
        assertEquals("Your missions are on Home.", message());
        next();
        assertEquals("Open the missions.", message());
        touchTarget(find(R.id.home_btn_misiones));
        // Touching the missions button opens the missions description layer, ends the tutorial and
        // leaves no sequence pending.
        assertNotNull(main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_misiones_desc)));
        assertFalse(TutorialManager.getInstance().hasLayerOnScreen());
        assertFalse(TutorialManager.getInstance().hasUndoneSequence());

        // After a restart with nothing pending, Home shows with no tutorial layer.
        controller.destroy();
        launch();
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertFalse(TutorialManager.getInstance().hasLayerOnScreen());
    }

    @Test
    public void noInterstitialIsAskedForWhileATutorialIsOnScreen() throws Exception {
        startNewPlayer("BANK");
        // While the bank tutorial is on screen, this ad action adds no delete_message entry to the
        // server's metrics.
        EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        Game.settle();
        assertFalse(server.state().getJSONArray("metrics").toString().contains("delete_message"));

        // Back closes the tutorial layer; the same event is then recorded, which the test waits
        // for.
        main.onBackPressed();
        Game.settle();
        assertFalse(TutorialManager.getInstance().hasLayerOnScreen());
        EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
        Game.waitUntil(() -> server.state().optJSONArray("metrics").toString().contains("delete_message"));
    }
}
