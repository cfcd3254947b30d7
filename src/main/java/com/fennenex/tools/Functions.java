package com.fennenex.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Process;
import android.util.Base64;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.AmigoFB;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Functions {
    private static final String TAG = "FM";
    /**
     * URL-safe, so that an encoded value can go in a form as it is.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static void myLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void myLog(String message) {
        Log.d("FM", message);
    }

    /**
     * True while the game's main screen is loaded and the game is in the foreground.
     */
    public static boolean isAppRunning(Context context) {
        // False at once while MainActivity.isClassLoaded is unset, before any process lookup.
        if (!MainActivity.isClassLoaded) return false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not running.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                // Only this process's entry decides. Visible but not foreground counts as not
                // running.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Ends the game's process.
     */
    public static void exit() {
        // Ends the process at once; no lifecycle callbacks run.
        Process.killProcess(Process.myPid());
    }

    /**
     * The colour of the player's planet, which the screens take as their own.
     */
    public static int getPersonalizedColor(Context context) {
        return Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
    }

    /**
     * The colour of a team as the configuration lists it; the player's own colour for a team it
     * does not list.
     */
    public static int getPersonalizedColor(Context context, int franchiseId) {
        // Teams are keyed by their id as text. Until the team list is loaded, every team gets the
        // player's colour.
        Config.Equipo team = Config.config_todos_equipos == null ? null : Config.config_todos_equipos.get("" + franchiseId);
        if (team == null || team.color == null) return getPersonalizedColor(context);
        // A colour string that Color.parseColor can't read throws IllegalArgumentException.
        return Color.parseColor(team.color);
    }

    /**
     * The name of a team's shield picture on the CDN.
     */
    public static String getTeamImgName(int franchiseId) {
        return "escudo_" + franchiseId + ".png";
    }

    /**
     * A league division as the players read it, "Division 3".
     */
    public static String getFormattedLeagueDivision(int division) {
        return Lang.get("liga", "division_n").replace("$$$", "" + division);
    }

    /**
     * The icon of a position; 0 (no image) for none.
     */
    public static int getIdImgPosJugador(PositionType positionType) {
        if (positionType == null) return 0;
        switch (positionType) {
            case GOALKEEPER: return R.drawable.position_gk;
            case DEFENSE: return R.drawable.position_df;
            case MIDFIELDER: return R.drawable.position_md;
            // Any other position gets the forward icon.
            default: return R.drawable.position_fw;
        }
    }

    /**
     * The number with the device's grouping, as 25,000 or 25.000.
     */
    public static String formatNumber(long number) {
        // Uses the default locale at each call.
        return NumberFormat.getIntegerInstance().format(number);
    }

    /**
     * The protocol's encoding of sensitive fields: the text's bytes xor'ed with the key's, in
     * URL-safe Base64. The server decodes them with the same key.
     */
    public static String encriptar_chorizo(String plain, String key) {
        // Decoding must use the same flags, since URL-safe output uses - and _ in place of + and
        // /.
        return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8), key), BASE64_FLAGS);
    }

    public static String desencriptarChorizo(String encoded, String key) {
        try {
            return new String(xor(Base64.decode(encoded, BASE64_FLAGS), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that isn't valid Base64 is logged and gives an empty result instead of
            // throwing.
            Log.w(TAG, "not an encoded value: " + encoded);
            return "";
        }
    }

    /**
     * The key repeats over the data: with a 2-byte key, byte 5 takes key byte 1. Xor undoes
     * itself, so one function serves both directions.
     */
    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = keyBytes.length == 0 ? data[i] : (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }

    public static float convertDpToPixel(float dp) {
        // The system resources give the screen's density, not any override a Context may carry.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The friend who plays with the given player id, among those loaded; null when not found.
     */
    public static AmigoFB getAmigoConID(String userId) {
        if (UsuarioGraph.getInstance().getAmigos() == null) return null;
        for (AmigoFB amigo : UsuarioGraph.getInstance().getAmigos()) {
            // Compared as text, so "007" does not match user id 7.
            if (String.valueOf(amigo.getUser_id()).equals(userId)) return amigo;
        }
        return null;
    }

    /**
     * Deletes a Facebook app request once it has been dealt with; nothing without an open session.
     */
    public static void deleteFBRequest(String requestId) {
        Session session = Session.getActiveSession();
        if (session.isOpened()) {
            new Request(session, requestId, null, HttpMethod.DELETE).executeAsync();
        }
    }

    /**
     * Seconds as a clock, 3725 as "01:02:05".
     */
    public static String getFormattedTextFromSecsChrono(int secs) {
        // Hours are not capped: 360000 reads as "100:00:00". Locale.ROOT keeps the digits ASCII.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    /**
     * Seconds as hours and minutes, 5400 as "1h 30m"; under an hour as minutes and seconds.
     */
    public static String getFormattedTextFromSecs(int secs) {
        if (secs >= 3600) return String.format(Locale.ROOT, "%dh %02dm", secs / 3600, secs / 60 % 60);
        // Under an hour, 125 reads as "2m 05s".
        return String.format(Locale.ROOT, "%dm %02ds", secs / 60, secs % 60);
    }

    /**
     * The text with its "$$$" marks replaced by the values, in order.
     */
    public static String replaceText(String text, String... values) {
        for (String value : values) {
            // The mark is matched literally, and a "$" or "\" in a value is copied as is. Spare
            // values are ignored and leftover marks stay.
            text = text.replaceFirst(Pattern.quote("$$$"), Matcher.quoteReplacement(value));
        }
        return text;
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        // valueOf goes through the double's shortest decimal text, so 2.675 rounds to 2.68, not
        // 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
