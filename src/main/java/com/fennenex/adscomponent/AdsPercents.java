/*
 * Turns the advertising JSON into named show percentages, registered through addAdPercent of
 * AbstractAdsPercents. The constructor first sets the payer flags, then registers one entry for
 * each banner screen and each interstitial trigger, using the same string as both the JSON field
 * and the registered name. Every value is read as text with default "0" and parsed with
 * Float.parseFloat. A missing field therefore registers 0, while a non-numeric one throws
 * NumberFormatException out of the constructor.
 */
package com.fennenex.adscomponent;

import com.fennenex.data.Data;
import com.fennenex.libftbads.AbstractAdsPercents;

import org.json.JSONObject;

public class AdsPercents extends AbstractAdsPercents {

	/**
	 * Each banner and interstitial constant is both the field name looked up in the JSON and the
	 * key its percentage is stored under, so renaming one changes which server field is read.
	 */
	public static String BANNER_RETOS			= "retos";
	public static String BANNER_TORNEOS			= "torneos_ronda";
	public static String BANNER_EQUIPO			= "equipo";
	public static String BANNER_FINANZAS		= "finanzas";
	public static String BANNER_BANCO			= "finanzas_banco";
	public static String BANNER_SOCIOS			= "fans";
	public static String BANNER_MAS				= "menu_mas";
	public static String BANNER_EMPLEADO		= "mejorar_empleado";
	public static String BANNER_MEJORAR_JUGADOR	= "equipo_mejorarjugador";

	public static String INTERS_BANK_SAVE		= "ingreso_banco";
	public static String INTERS_LEVEL_UP		= "subir_nivel";
	public static String INTERS_GAME_WON		= "ganar_partido";

	/**
	 * Incentivized keys use internal names, and the server fields are mapped to them separately in
	 * setIncentivizedPercent.
	 */
	public static String INCENT_ABANDON_PURCHASE		= "_incentAbandonPurchase_";
	public static String INCENT_INSUFFICIENT_TO_PURCHASE= "_incentInsuffiPurchase_";
	public static String INCENT_LEVEL_FAILED			= "_incentLevelFailed_";
	public static String INCENT_OUT_OF_CURRENCY			= "_incentOurCurrency_";
	public static String INCENT_EMPLEADOS_COMPRA		= "_incentEmpleadoCompra_";
	public static String INCENT_OUT_OF_ENERGY			= "_incentOutEnergy_";
	public static String INCENT_WIN_TOURNAMENT			= "_incentWinTournament_";

	public AdsPercents(JSONObject publicidad) {
		// The user counts as paid only when the field is exactly 0. A missing field defaults to -1
		// and so counts as not paid.
		setUserHasPaid(Data.getInstance(publicidad).getInt("mostrar_banner_pago_desactiva_publi", -1).toInt() == 0);
		// Always passed true, independent of the JSON.
		hideAdsToPayers(true);

		setBannerPercents(Data.getInstance(publicidad).getJSONObject("banners").toJSONObject());
		// Incentivized percents are not loaded by the constructor, since setIncentivizedPercent is
		// never called from it.
		setInterstitialsPercent(Data.getInstance(publicidad).getJSONObject("interstitials").toJSONObject());
	}

	/**
	 * Each server field is read with default "0" and stored under its internal key.
	 * INCENT_WIN_TOURNAMENT takes its value from level_completed.
	 */
	private void setIncentivizedPercent(JSONObject incent) {
		addAdPercent(INCENT_ABANDON_PURCHASE, Float.parseFloat(Data.getInstance(incent).getString("abandon_in_app_purchase", "0").toString()));
		addAdPercent(INCENT_EMPLEADOS_COMPRA, Float.parseFloat(Data.getInstance(incent).getString("empleados_compra", "0").toString()));
		addAdPercent(INCENT_INSUFFICIENT_TO_PURCHASE, Float.parseFloat(Data.getInstance(incent).getString("insufficient_currency_to_purchase", "0").toString()));
		addAdPercent(INCENT_WIN_TOURNAMENT, Float.parseFloat(Data.getInstance(incent).getString("level_completed", "0").toString()));
		addAdPercent(INCENT_LEVEL_FAILED, Float.parseFloat(Data.getInstance(incent).getString("level_failed", "0").toString()));
		addAdPercent(INCENT_OUT_OF_CURRENCY, Float.parseFloat(Data.getInstance(incent).getString("out_of_currency", "0").toString()));
		addAdPercent(INCENT_OUT_OF_ENERGY, Float.parseFloat(Data.getInstance(incent).getString("not_enough_energy", "0").toString()));
	}

	/**
	 * Values come from the interstitials sub-object. For example, {"ganar_partido":"0.3"}
	 * registers 0.3 under ganar_partido and 0 for the two missing triggers.
	 */
	private void setInterstitialsPercent(JSONObject interstitials) {
		addAdPercent(INTERS_GAME_WON	, Float.parseFloat(Data.getInstance(interstitials).getString(INTERS_GAME_WON, "0").toString()));
		addAdPercent(INTERS_BANK_SAVE	, Float.parseFloat(Data.getInstance(interstitials).getString(INTERS_BANK_SAVE, "0").toString()));
		addAdPercent(INTERS_LEVEL_UP	, Float.parseFloat(Data.getInstance(interstitials).getString(INTERS_LEVEL_UP, "0").toString()));
	}

	/**
	 * Values are read from the banners sub-object. Any of the nine screens absent there is
	 * registered with 0 rather than skipped.
	 */
	private void setBannerPercents(JSONObject banners) {
		addAdPercent(BANNER_RETOS	, Float.parseFloat(Data.getInstance(banners).getString(BANNER_RETOS, "0").toString()));
		addAdPercent(BANNER_TORNEOS	, Float.parseFloat(Data.getInstance(banners).getString(BANNER_TORNEOS, "0").toString()));
		addAdPercent(BANNER_EQUIPO	, Float.parseFloat(Data.getInstance(banners).getString(BANNER_EQUIPO, "0").toString()));
		addAdPercent(BANNER_FINANZAS, Float.parseFloat(Data.getInstance(banners).getString(BANNER_FINANZAS, "0").toString()));
		addAdPercent(BANNER_BANCO	, Float.parseFloat(Data.getInstance(banners).getString(BANNER_BANCO, "0").toString()));
		addAdPercent(BANNER_SOCIOS	, Float.parseFloat(Data.getInstance(banners).getString(BANNER_SOCIOS, "0").toString()));
		addAdPercent(BANNER_MAS		, Float.parseFloat(Data.getInstance(banners).getString(BANNER_MAS, "0").toString()));
		addAdPercent(BANNER_EMPLEADO, Float.parseFloat(Data.getInstance(banners).getString(BANNER_EMPLEADO, "0").toString()));
		addAdPercent(BANNER_MEJORAR_JUGADOR, Float.parseFloat(Data.getInstance(banners).getString(BANNER_MEJORAR_JUGADOR, "0").toString()));
	}
}
