/*
 * Decides for each request whether the AdMob rewarded video can be shown and reports the result
 * through an optional callback. Showing needs a wrapper, AdMob turned on, and capping that allows
 * the location.
 */
package com.fennenex.ads.fmads;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.metrics.Metrics;

class VideoManager {

    private AdsCappingManager adsCappingManager;
    private AdsManager adsManager;
    private CustomRewardedVideoAd customRewardedVideoAd;

    VideoManager(AdsManager adsManager) {
        this.adsCappingManager = AdsCappingManager.getInstance();
        this.adsManager = adsManager;
    }

    void setCustomRewardedVideoAd(CustomRewardedVideoAd customRewardedVideoAd) {
        this.customRewardedVideoAd = customRewardedVideoAd;
    }

    /**
     * Trace: no wrapper, AdMob off or capping blocked gives onError. Otherwise a loaded ad is
     * shown and onVideoLoaded follows, while an ad not loaded gives onError.
     */
    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        if (customRewardedVideoAd != null && adsManager.getAdmobConfig().isEnable()) {
            if (!adsCappingManager.hasToShowVideo(videoLocation)) {
                if (videoCallback != null) {
                    videoCallback.onError();
                }
                return;
            }

            // Sent only once capping allows the request, whether or not an ad turns out to be
            // loaded.
            Metrics.getInstance().sendAdRequest(videoLocation.getId(), "admob", "videos");
            if (customRewardedVideoAd.isLoaded()) {
                customRewardedVideoAd.show(videoLocation);
                if (videoCallback != null) {
                    // Called right after show starts, not when the video ends or pays a reward.
                    videoCallback.onVideoLoaded();
                }
            } else {
                if (videoCallback != null) {
                    customRewardedVideoAd.cache();
                    videoCallback.onError();
                }
            }
        } else {
            if (videoCallback != null) {
                videoCallback.onError();
            }
        }
    }
}
