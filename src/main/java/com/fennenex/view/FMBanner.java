/*
 * Shows an AdMob banner for a given ad location inside a frame that stays at zero height until an
 * ad actually loads. loadAd collapses the frame and checks the shared ads manager's AdMob and
 * banner settings. If both allow it, loadAd replaces any previous AdView with a new one configured
 * for that location. The listener built for each AdView expands the frame on a successful load and
 * collapses it on failure. Metrics record each request and each shown ad.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FMBanner extends FrameLayout {

    /**
     * Taken from the process-wide singleton in init, so every constructor uses the same ads
     * configuration.
     */
    private AdsManager adsManager;
    private AdView adView;

    public FMBanner(Context context) {
        super(context);
        init();
    }

    public FMBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FMBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        adsManager = AdsManagerSingleton.getInstance();
    }

    /**
     * Does nothing when the view has no layout params yet, for example before it is added to a
     * parent; onAttachedToWindow repeats the collapse once params exist.
     */
    private void contractView() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = 0;
            setLayoutParams(params);
            invalidate();
        }
    }

    private void expandView() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
            invalidate();
        }
    }

    /**
     * The frame is collapsed first so that a refused or failed request leaves no empty space. When
     * ads are disabled or the location is not to show ads, the view stays at height 0 and any
     * earlier AdView is left in place.
     */
    public void loadAd(AdLocation adLocation) {
        contractView();
        if (adsManager.getAdmobConfig().isEnable() && adsManager.getBannerConfig().hasToShowAd(adLocation)) {
            // The old AdView is destroyed before the children are removed so it releases its
            // resources instead of lingering detached.
            if (adView != null) adView.destroy();
            removeAllViews();

            adView = new AdView(getContext());
            configureAdView(adLocation);
            addView(adView);
        }
    }

    private void configureAdView(final AdLocation adLocation) {
        adView.setAdListener(obtainAdListener(adLocation));

        String unitId = obtainAdUnitId(adLocation);
        adView.setAdUnitId(unitId);

        adView.setAdSize(AdSize.BANNER);

        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        adView.loadAd(request);
        // Counted as a request as soon as loading starts, whether onAdLoaded or onAdFailedToLoad
        // follows.
        Metrics.getInstance().sendAdRequest(adLocation.getId(), "admob", "banner");
    }

    private AdListener obtainAdListener(final AdLocation adLocation) {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                contractView();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // Expansion happens only here, so the banner takes WRAP_CONTENT height only once
                // an ad is really available.
                expandView();
                super.onAdLoaded();
                Metrics.getInstance().sendAdShown(adLocation.getId(), "admob", "banner");
            }
        };
    }

    private String obtainAdUnitId(AdLocation adLocation) {
        // The MORE location uses the newspaper unit id; every other location uses the general
        // banner unit id.
        return AdLocation.MORE == adLocation ?
                adsManager.getAdmobConfig().getNewspaperUnitId() :
                adsManager.getAdmobConfig().getBannerUnitId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        contractView();
    }
}
