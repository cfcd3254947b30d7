package com.fennenex.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.gameserver.GameServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: the scene that {@link Launch} runs inside a Robolectric sandbox. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScene {

    @Test
    public void launch() throws Exception {
        // Boolean.getBoolean is true only when the "launch.newplayer" property equals "true",
        // ignoring case; an absent property gives false and a plain server.
        GameServer server = Game.startServer(Boolean.getBoolean("launch.newplayer"));
        try {
            // Game.launch returns the launcher itself when it stops at its error screen, so this
            // may not be the main screen.
            Activity activity = Game.launch().get();
            String clicks = System.getProperty("launch.clicks", "");
            // A value such as "Finances,btn_x" gives two clicks in order; the default empty string
            // splits into one empty target, which the isEmpty check skips, as it does the middle
            // of "a,,b".
            for (String target : clicks.split(",")) {
                if (!target.isEmpty()) click(activity, target.trim());
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Activity: " + activity.getClass().getName());
            dump(root, 0);
            writePng(root, System.getProperty("launch.png", "target/screenshot.png"));
        } finally {
            server.stop();
        }
    }

    // Tabs come first, so a tab title wins over a button with the same text; then visible
    // clickable text; and only then an id name.
    private static void click(Activity activity, String target) throws InterruptedException {
        TabHost tabHost = (TabHost) activity.findViewById(R.id.tabHost);
        if (tabHost != null && tabHost.getTabWidget() != null) {
            for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                // Compares against the text of the title view inside each tab indicator, ignoring
                // case, so "finances" matches "Finances".
                TextView title = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
                if (title.getText().toString().equalsIgnoreCase(target)) {
                    tabHost.setCurrentTab(i);
                    Game.settle();
                    return;
                }
            }
        }
        View view = Game.findByText(activity.getWindow().getDecorView(), target);
        if (view == null) {
            // getIdentifier returns 0 when the given package has no id of that name, which is
            // turned into null so the next check fails with a message.
            int id = activity.getResources().getIdentifier(target, "id", "com.fennenex.fmfcb2015");
            view = id == 0 ? null : activity.findViewById(id);
        }
        if (view == null) throw new IllegalArgumentException("nothing to click named " + target);
        view.performClick();
        Game.settle();
    }

    private static void writePng(View root, String png) throws Exception {
        // The size comes from the last layout, and createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
    }

    // Invisible and gone views are skipped together with their whole subtree, and each depth level
    // indents by two spaces.
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids that have no resource
                // name, such as generated ones.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
