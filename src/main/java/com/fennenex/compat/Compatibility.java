/*
 * Reads device identifiers, screen size and the app's version from Android's services. Where a
 * value is missing it returns a fallback instead of failing: an empty string for a missing IMEI or
 * Android ID, or the build's version name when the package lookup fails.
 */
package com.fennenex.compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fennenex.fmfootball2015.BuildConfig;

/**
 * Device and build facts, read the same way on every Android version.
 */
public class Compatibility {
    /**
     * Starts as the build's debug flag, but it is public and not final, so other code can change
     * it at runtime.
     */
    public static boolean debuggable = BuildConfig.DEBUG;

    /**
     * Empty where the system doesn't give the IMEI to apps.
     */
    public static String getDeviceIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getDeviceAndroID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The user ID is the Android ID as it stands, so it is empty whenever that is.
     */
    public static String getUniqueUserID(Context context) {
        return getDeviceAndroID(context);
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Index 0 holds the width and index 1 the height, both in pixels as the resources report
        // them.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the version compiled into this build when the package manager can't
            // find the app's own package.
            return BuildConfig.VERSION_NAME;
        }
    }
}
