package com.fennenex.core;

/**
 * Whether the last update of the player raised their level.
 */
public class LevelUp {
    private static boolean risen;

    public static void onUserUpdated(int previousLevel, int level) {
        // Overwritten on each update, so a rise reads true only until the next update.
        risen = level > previousLevel;
    }

    public static boolean hasRisenLevel() {
        return risen;
    }
}
