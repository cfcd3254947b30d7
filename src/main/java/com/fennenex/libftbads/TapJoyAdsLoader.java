/*
 * Wraps Tapjoy placements. sendEvent builds a placement for a token, keeps it as the current event
 * and requests its content, then reports readiness to the caller's listener; showEvent later shows
 * that kept event if its content has arrived. The offerwall gets its own placement, shown as soon
 * as its content is ready. A shared Listener does nothing except log request failures, so each use
 * overrides only the callbacks it needs.
 */
package com.fennenex.libftbads;

import android.app.Activity;

import com.fennenex.libftbads.config.TapJoyConfig;
import com.fennenex.tools.Functions;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Tapjoy in the older ad stack: events (placements named by a token) and the offerwall.
 */
public class TapJoyAdsLoader {
    private static final String OFFERWALL_PLACEMENT = "offerwall";

    public interface OnTapJoyEventLoaded {
        void onEventLoaded();

        void onEventNotLoaded();
    }

    private final TapJoyConfig config = new TapJoyConfig();
    /**
     * Holds the latest placement from sendEvent; each call replaces it, so showEvent can only show
     * the most recent request.
     */
    private TJPlacement event;

    public TapJoyConfig getConfig() {
        return config;
    }

    /**
     * The value only goes to the log; the request is the same as without it.
     */
    public void sendEvent(Activity activity, String token, String value, OnTapJoyEventLoaded listener) {
        Functions.myLog("tapjoy", "event " + token + " value " + value);
        sendEvent(activity, token, listener);
    }

    /**
     * Asks for the event's content; the listener hears whether it can be shown.
     */
    public void sendEvent(Activity activity, String token, final OnTapJoyEventLoaded listener) {
        event = new TJPlacement(activity, token, new Listener() {
            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                listener.onEventNotLoaded();
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                listener.onEventLoaded();
            }
        });
        event.requestContent();
    }

    public void showEvent() {
        // The event is null before any sendEvent and not ready until its content has arrived; in
        // either case nothing is shown.
        if (event != null && event.isContentReady()) {
            event.showContent();
        }
    }

    /**
     * Shows the offerwall as soon as its content is ready.
     */
    public void showOfferwall() {
        new TJPlacement(null, OFFERWALL_PLACEMENT, new Listener() {
            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                tjPlacement.showContent();
            }
        }).requestContent();
    }

    private static class Listener implements TJPlacementListener {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            Functions.myLog("tapjoy", "onRequestFailure, " + tjError.message);
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        }
    }
}
