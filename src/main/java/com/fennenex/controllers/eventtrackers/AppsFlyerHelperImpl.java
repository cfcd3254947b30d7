/*
 * Configures the AppsFlyer library with the configured key, euro currency, the package name and a
 * per-device user ID, then starts tracking. It also registers a listener that turns conversion
 * data into JSON, sends it to Metrics and logs it. Dagger supplies the Context. A shared Config
 * flag records that setup ran.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.metrics.Metrics;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class AppsFlyerHelperImpl implements AppsFlyerHelper {

	private Context context;

	@Inject AppsFlyerHelperImpl(Context appContext) {
		this.context = appContext;
	}

	@Override
	public void initialSetup() {
		AppsFlyerLib.setAppsFlyerKey(Config.config_appsflyer_key);
		AppsFlyerLib.setCurrencyCode("EUR");
		AppsFlyerLib.setAppId(context.getPackageName());
		AppsFlyerLib.setAppUserId(Compatibility.getUniqueUserID(context));
		// The key, app ID and user ID are set before tracking is sent, so they are in place when
		// it runs.
		AppsFlyerLib.sendTracking(context);
		AppsFlyerLib.registerConversionListener(context, new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
				// JSONObject built from the map gives one JSON string of all conversion key/value
				// pairs.
				JSONObject json = new JSONObject(conversionData);
				String string = json.toString();

				Metrics.getInstance().sendAppsFlyerReferingMetric(string);
				Log.d("AppsFlyer", "onConversionData: "+string);
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				// Failures are only logged, and no metric is sent.
				Log.d("AppsFlyer", "error getting conversion data: "+errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
				JSONObject json = new JSONObject(attributionData);
				String string = json.toString();

				Log.d("AppsFlyer", "onCurrentAttribution: "+string);
			}
		});

		// The flag is set as soon as the listener is registered, whether or not conversion data
		// ever arrives.
		Config.is_appsflyer_started = true;
	}
}
