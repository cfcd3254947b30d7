// Stand-in for the Supersonic mediation SDK: it keeps the app key and user id in memory; there are no ads to show.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

public class Supersonic {
    private String appKey;
    private String userId;

    Supersonic() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    /**
     * Shares fields with initRewardedVideo, so the last call's key and id win.
     */
    public void initOfferwall(Activity activity, String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    /** No video is ever available here. */
    public boolean isRewardedVideoAvailable() {
        return false;
    }

    public void showRewardedVideo() {
        Log.d("Supersonic", "showRewardedVideo: no video available (stand-in)");
    }

    /** Nothing to show: there is no offerwall here. */
    public void showOfferwall() {
        Log.d("Supersonic", "showOfferwall: no offerwall available (stand-in)");
    }
}
