/*
 * Applies the advertising JSON to the shared AdsManager. TapJoy and Supersonic settings are
 * written into their config objects, then an AdsPercents built from the same JSON is handed over.
 * Provider flags other than abierto are passed through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo, and they count as on only when the result is "1".
 * getProviders uses the same key_android test as the setup methods to decide which providers to
 * list.
 */
package com.fennenex.adscomponent;

import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.libftbads.AdsManager;
import com.fennenex.libftbads.config.SupersonicAdsConfig;
import com.fennenex.libftbads.config.TapJoyConfig;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class AdsConfig {

	public static String LOCATION_LEVEL_UP = "ON_LEVEL_UP";
	public static String LOCATION_BANK_SAVE = "ON_BANK_SAVE";

	/**
	 * Provider configs are written before the percents are handed to AdsManager.
	 */
	public static void add(JSONObject publicidad) {
		setAdsProviderConfig(publicidad);
		setAdsPercent(publicidad);
	}

	private static void setAdsPercent(JSONObject publicidad) {
		AdsPercents percents = new AdsPercents(publicidad);
		AdsManager.getInstance().setPercents(percents);
	}

	/**
	 * The coins_gratis array is read twice and given to both TapJoy and Supersonic, so each can
	 * look for its own promo entry by name.
	 */
	private static void setAdsProviderConfig(JSONObject publicidad) {
		addChartboost(Data.getInstance(publicidad).getJSONObject("charboost").toJSONObject());
		addTapJoy(Data.getInstance(publicidad).getJSONObject("tapjoy").toJSONObject(), Data.getInstance(publicidad).getJSONArray("coins_gratis").toJSONArray());
		addAdColony(Data.getInstance(publicidad).getJSONObject("adcolony").toJSONObject());
		addSupersonic(Data.getInstance(publicidad).getJSONObject("supersonic").toJSONObject(), Data.getInstance(publicidad).getJSONArray("coins_gratis").toJSONArray());
	}

	public static void addAdColony(JSONObject jsonObject) {

	}

	public static void addTapJoy(JSONObject jsonObject, JSONArray coins_gratis) {
		// Without key_android the TapJoy config is left as it was, with no flag reset.
		if(!(jsonObject.length() == 0) && jsonObject.has("key_android")) {
			TapJoyConfig tjConfig = AdsManager.getInstance().getTapJoy().getConfig();
			// Unlike the other flags, abierto is read as plain text with default "0", so a missing
			// field means disabled.
			tjConfig.setEnabled(Data.getInstance(jsonObject).getString("abierto", "0").toString().equals("1"));
			tjConfig.setEnabledOfferwall(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("oferwall_activo").toString(), Config.config_private_key_chorizo).equals("1"));
			tjConfig.setEnabledIncentivized(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("ofertas_incentivadas_activas").toString(), Config.config_private_key_chorizo).equals("1"));
			tjConfig.setEnabledVideos(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("videos_activo").toString(), Config.config_private_key_chorizo).equals("1"));
			tjConfig.setId(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("key_android").toString(), Config.config_private_key_chorizo));
			tjConfig.setSecretKey(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("secret_android").toString(), Config.config_private_key_chorizo));
			// Config.lic, the server id and the user id are joined with colons, e.g. "A", 3 and 42
			// give "A:3:42". UserManager must already hold a user here.
			tjConfig.setUserId(Config.lic + ":" + Config.config_id_servidor + ":" + UserManager.getInstance().getUser().getId());
			// This is on only if coins_gratis has an entry named tapjoy whose promo is 1.
			tjConfig.setEnabledPromoOfferwall(coins_gratis != null && isPromoAd(coins_gratis, "tapjoy"));
		}
	}

	public static void addChartboost(JSONObject jsonObject) {

	}

	public static void addSupersonic(JSONObject jsonObject, JSONArray coins_gratis) {
		// Unlike addTapJoy there is no emptiness check, but an empty object has no key_android
		// either, so the outcome is the same.
		if(jsonObject.has("key_android")) {
			SupersonicAdsConfig ssConfig = AdsManager.getInstance().getSupersonic().getConfig();
			ssConfig.setEnabled(Data.getInstance(jsonObject).getString("abierto", "0").toString().equals("1"));
			ssConfig.setAppKey(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("key_android").toString(), Config.config_private_key_chorizo));
			ssConfig.setUserId(Config.lic + ":" + Config.config_id_servidor + ":" + UserManager.getInstance().getUser().getId());
			ssConfig.setEnabledOfferwall(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("oferwall_activo").toString(), Config.config_private_key_chorizo).equals("1"));
			ssConfig.setEnabledVideos(Functions.desencriptarChorizo(Data.getInstance(jsonObject).getString("videos_activo").toString(), Config.config_private_key_chorizo).equals("1"));
			ssConfig.setEnabledPromoOfferwall(coins_gratis != null && isPromoAd(coins_gratis, "supersonic"));
		}
	}

	/**
	 * Always returns a new list, empty for null or empty input. TapJoy comes before Supersonic
	 * when both have key_android.
	 */
	public static List<AdsManager.AdProvider> getProviders(JSONObject publicidad) {
		List<AdsManager.AdProvider> ret;
		if(publicidad != null && publicidad.length() != 0) {
			ret = new ArrayList<>();
			if(Data.getInstance(publicidad).getJSONObject("tapjoy").toJSONObject().has("key_android"))
				ret.add(AdsManager.AdProvider.TapJoy);
			if(Data.getInstance(publicidad).getJSONObject("supersonic").toJSONObject().has("key_android"))
				ret.add(AdsManager.AdProvider.Supersonic);
		}else{
			ret = new ArrayList<>();
		}
		return ret;
	}

	/**
	 * The loop does not stop at the first name match. With duplicate names, any one entry with
	 * promo 1 is enough, and a missing promo counts as 0.
	 */
	private static boolean isPromoAd(JSONArray coins_gratis, String adName) {
		if(coins_gratis != null) {
			for(int i = 0; i < coins_gratis.length(); i++) {
				JSONObject ad = Data.getInstance(coins_gratis).getJSONObject(i).toJSONObject();
				if(Data.getInstance(ad).getString("nombre").toString().equals(adName)) {
					if(Data.getInstance(ad).getInt("promo", 0).toInt() == 1){
						return true;
					}
				}
			}
		}
		return false;
	}

}
