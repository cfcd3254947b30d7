/*
 * Wraps the AdMob RewardedVideoAd for a context and forwards every interface method to it. Around
 * that it adds loading, capping records and reward events. The constructor stores the unit id and
 * token, builds one AdRequest, installs its own listener and starts a load. show(VideoLocation)
 * remembers the location, which the opened callback then reports to AdsCappingManager. Closing an
 * ad starts a new load, and a reward posts OnUserVideoReward on the default EventBus.
 */
package com.fennenex.ads.fmads;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.tools.Functions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import de.greenrobot.event.EventBus;

public class CustomRewardedVideoAd implements RewardedVideoAd {

    /**
     * SDK object that every method here forwards to.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Built once in the constructor and reused by every cache() call.
     */
    private AdRequest adRequest;
    private String rewardedVideoUnitId;
    private String admobSecurityToken;
    /**
     * Set only by show(VideoLocation) and kept after later shows, so the opened callback reports
     * the last location passed, or UNKNOWN if none was.
     */
    private VideoLocation videoLocation;

    public CustomRewardedVideoAd(Context context, String rewardedVideoUnitId, String admobSecurityToken) {
        this.rewardedVideoUnitId = rewardedVideoUnitId;
        this.admobSecurityToken = admobSecurityToken;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        adRequest = obtainNewAdRequest();
        // The listener is installed before cache() so that the first load's callbacks reach it.
        rewardedVideoAd.setRewardedVideoAdListener(obtainRewardedVideoAdListener());
        cache();
    }

    private RewardedVideoAdListener obtainRewardedVideoAdListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Functions.myLog("zzzads", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                //evitar que falle el tracking si no se pone un placement
                if (videoLocation == null) {
                    videoLocation = VideoLocation.UNKNOWN;
                }
                // The network "admob" and zone "videos" go with the placement to
                // SetPlacementShownImpl.
                AdsCappingManager.getInstance().setPlacementShown(videoLocation, "admob", "videos");
                Functions.myLog("zzzads", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Functions.myLog("zzzads", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Functions.myLog("zzzads", "onRewardedVideoAdClosed");
                // Reloads after each close so that a later isLoaded() check can find a fresh ad.
                cache();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Functions.myLog("zzzads", "onRewarded: " + rewardItem.getAmount());
                // Sends the reward amount together with the stored security token to whatever
                // subscribes on the default bus.
                EventBus.getDefault().post(new OnUserVideoReward(rewardItem.getAmount(), admobSecurityToken));
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Functions.myLog("zzzads", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Functions.myLog("zzzads", "onRewardedVideoAdFailedToLoad " + errorCode);
            }
        };
    }

    private AdRequest obtainNewAdRequest() {
        Bundle bundle = new Bundle();
        // The extras bundle is keyed to AdMobAdapter, so only that adapter receives this flag.
        bundle.putBoolean("_noRefresh", true);
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();
    }

    /**
     * Loads the stored unit id with the stored request. A failure is only logged by the listener,
     * and no retry follows.
     */
    public void cache() {
        rewardedVideoAd.loadAd(rewardedVideoUnitId, adRequest);
    }

    @Override
    public void loadAd(String s, AdRequest adRequest) {
        rewardedVideoAd.loadAd(s, adRequest);
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    @Deprecated
    @Override
    public void show() {
        rewardedVideoAd.show();
    }

    public void show(VideoLocation videoLocation) {
        this.videoLocation = videoLocation;
        rewardedVideoAd.show();
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAd.getRewardedVideoAdListener();
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
    }

    @Deprecated
    @Override
    public String getUserId() {
        return rewardedVideoAd.getUserId();
    }

    @Deprecated
    @Override
    public void setUserId(String s) {
        rewardedVideoAd.setUserId(s);
    }

    @Deprecated
    @Override
    public void pause() {
        rewardedVideoAd.pause();
    }

    @Override
    public void pause(Context context) {
        rewardedVideoAd.pause(context);
    }

    @Deprecated
    @Override
    public void resume() {
        rewardedVideoAd.resume();
    }

    @Override
    public void resume(Context context) {
        rewardedVideoAd.resume(context);
    }

    @Deprecated
    @Override
    public void destroy() {
        rewardedVideoAd.destroy();
    }

    @Override
    public void destroy(Context context) {
        rewardedVideoAd.destroy(context);
    }
}
