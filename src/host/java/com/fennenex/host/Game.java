package com.fennenex.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PurchaseActivity;
import com.fennenex.core.R;
import com.fennenex.fmfootball2015.launcher.LauncherActivity;
import com.fennenex.gameserver.GameServer;

import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Starts the game in a Robolectric sandbox, for the start command and the tests. */
public final class Game {
    private Game() {
    }

    /** The game-server stand-in, where the app's setting points. */
    public static GameServer startServer() throws Exception {
        return startServer(false);
    }

    /** The game-server stand-in, holding a player who has just signed up when asked. */
    public static GameServer startServer(boolean newPlayer) throws Exception {
        // The server listens on the url from the same server.properties asset the app reads, so
        // the game reaches it without more setup.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("server.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            String url = settings.getProperty("url");
            return newPlayer ? GameServer.startNewPlayer(url) : GameServer.start(url);
        }
    }

    /**
     * Starts the launcher as the home screen does and follows it to the activity it opens; the
     * launcher itself when it stops at an error.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        return launch(null);
    }

    /**
     * Starts the launcher as a link into the game does: a VIEW intent carrying the link, sent to
     * the activity that the manifest gives for it.
     */
    public static ActivityController<? extends Activity> launch(Uri link) throws Exception {
        // With no link, the intent matches what the home screen sends: MAIN with the LAUNCHER
        // category, aimed at LauncherActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        if (link != null) {
            // The VIEW intent replaces the MAIN one. When no activity in the manifest takes the
            // link, resolveActivity gives null and the next line throws.
            main = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
            main.setClassName(target.packageName, target.name);
        }
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup();
        // The retry button turning visible is how the launcher shows it has stopped at an error.
        View retry = launcher.get().findViewById(R.id.launcher_btn_retry);
        Intent next = null;
        // Polls for up to 20 seconds. It stops once the launcher starts another activity, shows
        // retry, or time runs out. idle() runs only the main looper, so the sleep gives background
        // threads time to post their results.
        long end = System.currentTimeMillis() + 20000;
        while (next == null && retry.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        // No started activity, because of an error or the time limit: the caller gets the launcher
        // as it stands.
        if (next == null) return launcher;
        // The launcher is destroyed before the next screen is built, so the caller holds only one
        // live controller to clean up.
        launcher.destroy();
        // Class.forName throws if the started class isn't on the classpath. asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(target, next).setup();
        settle();
        return opened;
    }

    /** Lets the main looper and the background work it waits on run for a while. */
    public static void settle() throws InterruptedException {
        // 20 rounds of 100 ms looper time with 20 ms real sleeps give about 2 s of looper time in
        // about 0.4 s of wall time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once more after the loop, so one that turns true on the last
        // round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks the topmost clickable text view showing the text, and lets the game run. */
    public static void click(Activity activity, String text) throws InterruptedException {
        // Only the activity's own window is searched. A dialog has its own window, so its buttons
        // are not found here.
        View view = findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing to click named " + text, view);
        view.performClick();
        settle();
    }

    /** The topmost visible clickable text view whose text is the given one, ignoring case. */
    public static View findByText(View v, String text) {
        // INVISIBLE and GONE both hide the whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match, ignoring case, and the view must be clickable. A plain label
        // with the same text is passed over.
        if (v instanceof TextView && v.isClickable() && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Later children draw on top, so walking from the last child makes the first match the
            // topmost one.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the store's purchase screen the activity last started (billing made paid by the test)
     * and hands its result back to the activity.
     */
    public static void completePurchase(Activity activity) throws Exception {
        // Sending the request the activity made starts the store's purchase screen.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        request.send();
        // The screen that send() started is taken from the application's queue of started
        // activities.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PurchaseActivity purchaseScreen = Robolectric.buildActivity(PurchaseActivity.class, screen).setup().get();
        // The request code is passed back so the activity can match the result to its own request.
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(purchaseScreen).getResultCode(),
                shadowOf(purchaseScreen).getResultIntent());
    }
}
