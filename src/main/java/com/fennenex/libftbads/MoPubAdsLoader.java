/*
 * Wraps the MoPub SDK. Banners are configured and loaded on a MoPubView the caller supplies. A
 * single interstitial is created once by loadInterstitial and later shown by showInterstitial if
 * MoPub reports it ready. The config held here is what AbstractAdsPercents.canShowAd consults to
 * veto MoPub placements.
 */
package com.fennenex.libftbads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.fennenex.libftbads.config.MoPubConfig;
import com.mopub.mobileads.InMobiBanner;
import com.mopub.mobileads.InMobiInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MoPubAdsLoader
{	
	private MoPubConfig _config = new MoPubConfig();
	 MoPubInterstitial _interstitial;
	 	 	
	public void showBanner(View v,String adId)
	{
		// The passed view must be a MoPubView; any other view fails this cast.
		MoPubView mAdView = (MoPubView) v;
		mAdView.setAdUnitId(adId);
        mAdView.loadAd();
        mAdView.setBannerAdListener(new MoPubView.BannerAdListener() {
			
			@Override
			public void onBannerLoaded(MoPubView banner) {
				
			}
			
			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				
			}
			
			@Override
			public void onBannerExpanded(MoPubView banner) {
				
			}
			
			@Override
			public void onBannerCollapsed(MoPubView banner) {
				
			}
			
			@Override
			public void onBannerClicked(MoPubView banner) {
				
			}
		});
	}
	
	public void showInterstitial()
	{
		// loadInterstitial must run before this. Without it only a debug log is written, and an
		// interstitial that is not yet ready is skipped without any message.
		if(_interstitial == null)
		{
			Log.d("MoPub", "INTERSTITIAL SHOULD BE LOADED EARLIER!!");
		}
		else
		{
			if(_interstitial.isReady())
				_interstitial.show();
		}

	}
	
	public void destroyBanner(View v)
	{
		final MoPubView mAdView = (MoPubView) v;
        mAdView.destroy();
	}

	/**
	 * @return the config
	 */
	public MoPubConfig getConfig() {
		return _config;
	}
	
	public void loadInterstitial(Activity a, String ad_id)
	{
		// Creates and loads the interstitial only when none exists yet; later calls leave the
		// existing instance as it is.
		if(_interstitial == null)
		{
			_interstitial = new MoPubInterstitial(a, ad_id);
			_interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
				
				@Override
				public void onInterstitialShown(MoPubInterstitial interstitial) {
					
				}
				
				@Override
				public void onInterstitialLoaded(MoPubInterstitial interstitial) {
					
				}
				
				@Override
				public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
					// Failure, dismissal and click all destroy the interstitial held in the
					// enclosing loader's field.
					MoPubAdsLoader.this._interstitial.destroy();
				}
				
				@Override
				public void onInterstitialDismissed(MoPubInterstitial interstitial) {
					MoPubAdsLoader.this._interstitial.destroy();
				}
				
				@Override
				public void onInterstitialClicked(MoPubInterstitial interstitial) {
					MoPubAdsLoader.this._interstitial.destroy();
				}
			});
			_interstitial.load();
		}
	}
	
	public void setInMobiBannerId(String InMobiBannerId)
	{
		// setAppId is a static call, so the id is set class-wide rather than per banner.
		InMobiBanner.setAppId(InMobiBannerId);
	}
	
	public void setInMobiInterstitialId(String InMobiInterstitialId)
	{
		InMobiInterstitial.setAppId(InMobiInterstitialId);
	}
}
