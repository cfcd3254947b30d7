package com.fennenex.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the game outside a test: runs {@link LaunchScene} in a Robolectric sandbox.
 *
 * <pre>
 *   mvn test-compile exec:java [-Dexec.args="Finances target/shot.png"]
 * </pre>
 * The optional first argument names a tab (Home, Transfers, Team, Finances, Shop, More) or a
 * view id to click before the screen is printed, several separated by commas; the second is
 * where the PNG goes (target/screenshot.png by default). With {@code -Dlaunch.newplayer=true}
 * the game starts as a player who has just signed up, whose tutorials are pending.
 */
public final class Launch {
    public static void main(String[] args) {
        // LaunchScene runs under JUnit and cannot see args, so the arguments go over as system
        // properties.
        if (args.length > 0) System.setProperty("launch.clicks", args[0]);
        if (args.length > 1) System.setProperty("launch.png", args[1]);
        // A value given with -D is kept. Only an unset property gets false.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // JUnitCore.run reports nothing by itself, so each failure is printed with its trace. The
        // exit code is 1 on any failure.
        Result result = new JUnitCore().run(LaunchScene.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind; exec:java would wait for them forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
