// Stand-in for MoPub's MoPubView: a plain view whose banner never fills (no ad SDK here).
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private BannerAdListener bannerAdListener;
    private String adUnitId;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    /** Reports "no fill" later, on the main thread, to whichever listener is set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onBannerFailed ever fires here; MoPub calls onBannerLoaded when a banner
                // fills.
                if (!destroyed && bannerAdListener != null) {
                    bannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        bannerAdListener = null;
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);

        void onBannerClicked(MoPubView banner);
    }
}
