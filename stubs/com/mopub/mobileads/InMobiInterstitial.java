// Stand-in for MoPub's InMobi interstitial adapter: it only remembers the app id it is given.
package com.mopub.mobileads;

public class InMobiInterstitial {
    private static String appId;

    public static void setAppId(String id) {
        appId = id;
    }
}
