// Stand-in for MoPub's InMobi banner adapter: it only remembers the app id it is given.
package com.mopub.mobileads;

public class InMobiBanner {
    private static String appId;

    public static void setAppId(String id) {
        appId = id;
    }
}
