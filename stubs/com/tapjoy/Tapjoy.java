// Stand-in for the Tapjoy SDK: it keeps what the game tells it; nothing leaves the machine.
package com.tapjoy;

public class Tapjoy {
    private static int userLevel;

    public static void setUserLevel(int level) {
        userLevel = level;
    }
}
