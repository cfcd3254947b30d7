package com.fennenex.libftbads;

import com.fennenex.busevents.ads.OnSupersonicEvent;
import com.fennenex.libftbads.config.SupersonicAdsConfig;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import de.greenrobot.event.EventBus;

/**
 * Supersonic in the older ad stack: its offerwall and rewarded videos. What becomes of a video
 * request is posted as an OnSupersonicEvent.
 */
public class SupersonicAdsLoader {
    private final SupersonicAdsConfig config = new SupersonicAdsConfig();

    public SupersonicAdsConfig getConfig() {
        return config;
    }

    public void showOfferwall() {
        SupersonicFactory.getInstance().showOfferwall();
    }

    public void showRewardedVideo() {
        Supersonic supersonic = SupersonicFactory.getInstance();
        // With no video ready nothing is shown and listeners hear of it as an INIT_FAIL event, so
        // every request ends in either a show or an event.
        if (supersonic.isRewardedVideoAvailable()) {
            supersonic.showRewardedVideo();
        } else {
            EventBus.getDefault().post(new OnSupersonicEvent(OnSupersonicEvent.Status.INIT_FAIL));
        }
    }
}
