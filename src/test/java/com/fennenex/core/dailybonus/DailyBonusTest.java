/*
 * Exercises the daily bonus game shown over the home screen. The server state is edited so that
 * today's prize is pending, a touch swipe throws at the targets, and the Continue button claims
 * the prize. The tests check the day highlighted, the target hit, the reward shown, and the
 * shields credited in the header and on the server. They also check that a claim the server
 * refuses pays nothing, and, on a bare view, how the gesture listener turns a swipe's slant and
 * length into a target index.
 */
package com.fennenex.core.dailybonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.dailybonus.listeners.DailyBonusGestureListener;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DailyBonusTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
    }

    private JSONObject daily() throws Exception {
        return server.state().getJSONObject("datos_home").getJSONObject("daily");
    }

    /** Today's bonus (20 shields, the third day) not yet received. */
    private void pending() throws Exception {
        // Both flags are cleared: hasRecibidoHoy for the whole day, and recogido for the third
        // entry of the bonus list, at index 2.
        daily().put("hasRecibidoHoy", 0);
        daily().getJSONArray("bonus").getJSONObject(2).put("recogido", false);
    }

    private static View dailyLayer(MainActivity main) {
        // The layer is looked up by the safe id mapped from the bonus layout, and is null when the
        // bonus is not on screen.
        return main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the game play on until the condition holds. */
    private static void playUntil(BooleanSupplier condition) throws InterruptedException {
        // Settles at most five times, stopping early once the condition holds, and fails the test
        // if the condition still does not hold after that.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) Game.settle();
        assertTrue(condition.getAsBoolean());
    }

    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Only a down event and an up event are sent, 100 ms apart with no moves between, so the
        // listener sees the swipe only through its two ends.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Plays today's bonus from the start: a long straight swipe, up to the Continue button. */
    private View throwAtTheMiddleOfTheFarRow(MainActivity main) throws InterruptedException {
        View layer = dailyLayer(main);
        View gesture = layer.findViewById(R.id.inc_dailybonus_gesture_detector);
        // The gesture area gets its touch listener only after some play, so the swipe waits for it
        // rather than going to a view that would ignore it.
        playUntil(() -> shadowOf(gesture).getOnTouchListener() != null);
        // The swipe runs straight up the middle, from 90% to 20% of the view's height: it has no
        // slant and covers a long distance.
        swipe(gesture, gesture.getWidth() / 2f, gesture.getHeight() * 0.9f, gesture.getWidth() / 2f, gesture.getHeight() * 0.2f);
        View continueButton = layer.findViewById(R.id.inc_dailybonus_iv_continuar);
        // Continue gets a click listener only after the throw has played out, so the helper waits
        // for it and returns the button ready to click.
        playUntil(continueButton::hasOnClickListeners);
        return continueButton;
    }

    @Test
    public void aSwipeWinsTheDaysRewardAndContinueClaimsItOnce() throws Exception {
        pending();
        MainActivity main = launch();
        View layer = dailyLayer(main);
        assertNotNull(layer);
        TextView today = (TextView) ((ViewGroup) layer.findViewById(R.id.inc_dailybonus_row)).getChildAt(2).findViewById(R.id.text);
        assertEquals("Day 3", today.getText().toString());
        // White text marks today's entry, which is the third child of the day row.
        assertEquals(Color.WHITE, today.getCurrentTextColor());

        View continueButton = throwAtTheMiddleOfTheFarRow(main);
        ImageView hit = (ImageView) ((ViewGroup) layer.findViewById(R.id.inc_dailybonus_dianas_row1)).getChildAt(1).findViewById(R.id.diana);
        // The target hit is the second child of the first target row, which now shows the diana0
        // picture.
        assertEquals(R.drawable.diana0, shadowOf(hit.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, layer.findViewById(R.id.inc_dailybonus_rl_cash_coins).getVisibility());
        assertEquals("+20\nShields", text(layer, R.id.inc_dailybonus_tv_cash_coins));

        continueButton.performClick();
        Game.waitUntil(() -> dailyLayer(main) == null);
        Game.settle();
        // The header goes from the starting 300 shields to 320 after the 20-shield reward.
        assertEquals("320", text(main.findViewById(R.id.cabecera), R.id.cabecera_tv_escudos));
        assertEquals(1, daily().getInt("hasRecibidoHoy"));

        // Destroying the activity and launching again checks that the claim was stored on the
        // server: the bonus does not come back, and the 320 shields remain.
        controller.destroy();
        MainActivity restarted = launch();
        assertTrue(restarted.getCurrentFragment() instanceof Home);
        assertNull(dailyLayer(restarted));
        assertEquals("320", text(restarted.findViewById(R.id.cabecera), R.id.cabecera_tv_escudos));
    }

    @Test
    public void aBonusAlreadyReceivedTodayShowsNone() throws Exception {
        MainActivity main = launch();
        assertTrue(main.getCurrentFragment() instanceof Home);
        assertNull(dailyLayer(main));
    }

    @Test
    public void aClaimTheServerRefusesIsShownAndPaysNothing() throws Exception {
        pending();
        MainActivity main = launch();
        View continueButton = throwAtTheMiddleOfTheFarRow(main);
        // The server is marked as already paid after the throw but before Continue, so only the
        // claim itself is refused.
        daily().put("hasRecibidoHoy", 1);

        continueButton.performClick();
        Game.waitUntil(() -> dailyLayer(main) == null);
        Game.settle();
        assertEquals("There is no daily bonus to receive today", text(main.getLastLayer(), R.id.dialog_tv_message));
        // The shields stay at 300 both on the server and in the header.
        assertEquals(300, server.user().getInt("escudos"));
        assertEquals("300", text(main.findViewById(R.id.cabecera), R.id.cabecera_tv_escudos));
    }

    @Test
    public void aSwipesSlantPicksTheColumnAndItsLengthTheRowOnce() {
        // A bare 300 by 600 view is laid out and given the listener, and each target index the
        // listener reports is added to the list.
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 600);
        List<Integer> targets = new ArrayList<>();
        DailyBonusGestureListener listener = new DailyBonusGestureListener(view, targets::add);
        view.setOnTouchListener(listener);
        // Four swipes go to the same listener: one downward, one short 20-pixel swipe upward, one
        // strongly slanted, and one long and straight. Together they report only the index 0, so
        // this listener yields a single target.
        swipe(view, 150, 500, 150, 550);
        swipe(view, 150, 500, 150, 480);
        swipe(view, 150, 550, 20, 200);
        swipe(view, 150, 550, 150, 100);
        assertEquals(Arrays.asList(0), targets);

        // Each further throw gets a fresh listener. From the same start and 100 pixels up, a drift
        // of 50 pixels to the right gives 5, and a drift of 10 pixels gives 4.
        view.setOnTouchListener(new DailyBonusGestureListener(view, targets::add));
        swipe(view, 150, 550, 200, 450);
        view.setOnTouchListener(new DailyBonusGestureListener(view, targets::add));
        swipe(view, 150, 550, 160, 450);
        assertEquals(Arrays.asList(0, 5, 4), targets);
    }
}
