package com.fennenex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennenex.gameserver.GameServer;

import java.io.InputStream;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the game-server stand-in where the app's setting points, and waits on the main looper. */
public final class Server {
    private Server() {
    }

    public static GameServer start() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("server.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            return GameServer.start(settings.getProperty("url"));
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
