/*
 * Adapts an ad served through PresageController to the Google mobile ads custom-event interstitial
 * contract. Each request builds a fresh controller, makes sure a main-looper Handler exists, and
 * hands the controller an IADHandler that wraps the caller's listener. The found, not-found and
 * closed callbacks are each reposted to the main thread before the listener hears of them, so the
 * listener runs on the UI thread whatever thread the controller calls back on. A found ad is
 * reported as loaded and opened at once.
 */
package com.fennenex.ads.interstitials.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fennenex.busevents.ads.OnOguryShown;
import com.fennenex.controllers.eventtrackers.PresageController;
import com.fennenex.controllers.eventtrackers.PresageControllerImpl;
import com.fennenex.tools.Functions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import de.greenrobot.event.EventBus;

import io.presage.utils.IADHandler;

public class OguryInterstitialAd implements CustomEventInterstitial {

    /**
     * Replaced on every request, so only the latest request's controller is kept.
     */
    private PresageController presageController;
    /**
     * Created once on the first request and reused afterwards; each callback skips its work while
     * this is null.
     */
    private Handler mainThreadHandler;
    private IADHandler iadHandler;

    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener customEventInterstitialListener, String s, MediationAdRequest mediationAdRequest, Bundle bundle) {

        presageController = new PresageControllerImpl();

        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }

        iadHandler = obtainIADHandler(customEventInterstitialListener);

        presageController.adToServe(iadHandler);
    }

    private IADHandler obtainIADHandler(final CustomEventInterstitialListener customEventInterstitialListener) {

        return new IADHandler() {
            @Override
            public void onAdFound() {

                Functions.myLog("PRESAGE", "Ad found");

                if (mainThreadHandler != null) {

                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (customEventInterstitialListener != null) {
                                // All three calls run in one main-thread task, so no other
                                // main-thread work can run between them: the bus event goes out
                                // first, then loaded, then opened.
                                EventBus.getDefault().post(new OnOguryShown());
                                customEventInterstitialListener.onAdLoaded();
                                customEventInterstitialListener.onAdOpened();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdNotFound() {

                Functions.myLog("PRESAGE", "Ad NOT found");

                if (mainThreadHandler != null) {

                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (customEventInterstitialListener != null) {
                                // A missing ad is reported as the no-fill error code rather than
                                // as a generic failure.
                                customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdClosed() {

                Functions.myLog("PRESAGE", "Ad closed");

                if (mainThreadHandler != null) {

                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (customEventInterstitialListener != null) {
                                customEventInterstitialListener.onAdClosed();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Nothing is left to do here, because onAdFound has already reported the ad as opened.
     */
    @Override
    public void showInterstitial() {
        // No es necesario.
    }

    @Override
    public void onDestroy() {
        // No es necesario.
    }

    @Override
    public void onPause() {
        // No es necesario.
    }

    @Override
    public void onResume() {
        // No es necesario.
    }
}
