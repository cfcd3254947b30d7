/*
 * Runs Supersonic, Tapjoy and AdMob behind FMAds. updateAdNetworks must come first, since cache
 * and loadVideo read the AdsManager and VideoManager it sets. cache(activity) then sets up each
 * enabled network under one user id. Tapjoy placements request content on connect and again after
 * each dismissal. The launch methods show ready content or ask for more, and the app-launch promo
 * uses a pending flag so content arriving later is shown once. Lifecycle hooks forward resume and
 * pause to Supersonic, and start and stop to Tapjoy.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.metrics.Metrics;
import com.fennenex.tools.Functions;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class FMAdsImpl implements FMAds {

    /**
     * Used both as the Tapjoy placement name and as the placement id in metrics.
     */
    private static final String OFFERWALL_PLACEMENT = "offerwall_allfm_android";

    private AdsManager adsManager;
    private Supersonic supersonic;
    private TJPlacement tjOfferwallPlacement;
    /**
     * Set when the app-launch promo is asked for, and cleared as soon as it is shown, either at
     * once or in onContentReady.
     */
    private boolean hasToShowAppLaunchWhenAvailable = false;
    private TJPlacement tjAppLaunchPlacement;
    private CustomRewardedVideoAd customRewardedVideoAd;
    private VideoManager videoManager;

    public FMAdsImpl() {
        supersonic = SupersonicFactory.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        if (supersonic != null) {
            supersonic.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Tapjoy.onActivityStop(activity);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause(Activity activity) {
        if (supersonic != null) {
            supersonic.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void updateAdNetworks(AdsManager adsManager) {
        this.adsManager = adsManager;
        // A new VideoManager has no rewarded ad, so loadVideo reports errors until cache() runs
        // with AdMob enabled.
        this.videoManager = new VideoManager(adsManager);
    }

    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        videoManager.loadVideo(videoLocation, videoCallback);
    }

    @Override
    public void cache(Activity activity) {
        // Joins licence, server id and user id with colons. For example "a", 3 and 42 give
        // "a:3:42".
        String userId = String.format("%s:%s:%s", Config.lic, Config.getServerId(), UserManager.getInstance().getUser().getId());

        if (adsManager.getSupersonicConfig().isEnable()) {
            String key = adsManager.getSupersonicConfig().getKey();
            // The same key and user id serve both rewarded video and the offerwall.
            supersonic.initRewardedVideo(activity, key, userId);
            supersonic.initOfferwall(activity, key, userId);
        }

        if (adsManager.getTapjoyConfig().isEnable()) {
            String key = adsManager.getTapjoyConfig().getKey();
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", Compatibility.debuggable);
            connectFlags.put("TJC_OPTION_USER_ID", userId);
            // Placements are created before connecting because onConnectSuccess calls
            // requestContent on both fields.
            setupTapjoyOfferwallPlacement(activity);
            setupTapjoyAppLaunchPlacement(activity);
            Tapjoy.connect(activity.getApplicationContext(), key, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Functions.myLog("zzz_tapjoy", "onConnectSuccess");
                    tjOfferwallPlacement.requestContent();
                    tjAppLaunchPlacement.requestContent();
                }

                @Override
                public void onConnectFailure() {
                    Functions.myLog("zzz_tapjoy", "onConnectFailure");
                }
            });
        }

        if (adsManager.getAdmobConfig().isEnable()) {
            String unitId = adsManager.getAdmobConfig().getRewardedVideoUnitId();
            // The video manager receives the wrapper only here.
            customRewardedVideoAd = new CustomRewardedVideoAd(activity, unitId, adsManager.getAdmobConfig().getSecurityToken());
            customRewardedVideoAd.cache();
            videoManager.setCustomRewardedVideoAd(customRewardedVideoAd);
        }
    }

    private void setupTapjoyAppLaunchPlacement(Activity activity) {
        tjAppLaunchPlacement = new TJPlacement(activity, "app_launch", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                Functions.myLog("tapjoy", "onRequestFailure, " + tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentReady");
                // The flag keeps content loaded in advance, such as after connecting or after a
                // dismissal, from being shown unasked.
                if (hasToShowAppLaunchWhenAvailable) {
                    hasToShowAppLaunchWhenAvailable = false;
                    tjPlacement.showContent();
                }
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentShow");
                Metrics.getInstance().sendAdShown(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentDismiss");
                // Asks for new content after each dismissal so the next launch can find it ready.
                tjPlacement.requestContent();
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                Functions.myLog("tapjoy", "onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                Functions.myLog("tapjoy", "onRewardRequest");
            }
        });
    }

    private void setupTapjoyOfferwallPlacement(Activity activity) {
        tjOfferwallPlacement = new TJPlacement(activity, OFFERWALL_PLACEMENT, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                Functions.myLog("tapjoy", "onRequestFailure, " + tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentReady");
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentShow");
                Metrics.getInstance().sendAdShown(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                Functions.myLog("tapjoy", "onContentDismiss");
                // Refills the offerwall after each dismissal so the next launch can show it at
                // once.
                tjPlacement.requestContent();
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                Functions.myLog("tapjoy", "onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                Functions.myLog("tapjoy", "onRewardRequest");
            }
        });
    }

    @Override
    public void launchSupersonicOfferWall() {
        supersonic.showOfferwall();
    }

    @Override
    public void launchTapjoyOfferWall() {
        // The request metric is sent before the null check, so it is recorded even when no
        // placement exists yet.
        Metrics.getInstance().sendAdRequest(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
        if (tjOfferwallPlacement != null) {
            if (tjOfferwallPlacement.isContentReady()) {
                tjOfferwallPlacement.showContent();
            } else {
                // When content is not ready, the request only loads it. Because this placement's
                // onContentReady just logs, the offerwall appears only on a later launch.
                tjOfferwallPlacement.requestContent();
            }
        }
    }

    @Override
    public void launchAppLaunch() {
        Metrics.getInstance().sendAdRequest(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
        // Cleared again when content is shown at once, so the refill after dismissal is not shown
        // by itself.
        hasToShowAppLaunchWhenAvailable = true;
        if (tjAppLaunchPlacement != null) {
            if (tjAppLaunchPlacement.isContentReady()) {
                hasToShowAppLaunchWhenAvailable = false;
                tjAppLaunchPlacement.showContent();
            } else {
                // When the content arrives, onContentReady sees the flag and shows it. If the
                // placement is still null, the flag stays set, and the first content ready after
                // cache() is shown.
                tjAppLaunchPlacement.requestContent();
            }
        }
    }
}
