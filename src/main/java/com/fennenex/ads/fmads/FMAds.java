/*
 * Contract the app uses to run its ad networks: Activity lifecycle hooks, applying network
 * settings, caching, offer walls, the app-launch promo and rewarded videos reported through a
 * callback.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.VideoLocation;

public interface FMAds {

    void launchSupersonicOfferWall();

    void launchTapjoyOfferWall();

    void launchAppLaunch();

    void updateAdNetworks(AdsManager adsManager);

    void cache(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy();

    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback);
}
