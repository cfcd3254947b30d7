// Stand-in for Supersonic's SupersonicFactory: hands out the one in-memory Supersonic stand-in.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static Supersonic instance;

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Supersonic();
        }
        return instance;
    }
}
