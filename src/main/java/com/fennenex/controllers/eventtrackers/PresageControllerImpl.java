/*
 * Wraps the Presage SDK singleton behind Config's enable flag. When the flag is on, the
 * constructor fetches the instance, initialize starts it with a context, and adToServe requests an
 * interstitial.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

import com.fennenex.data.Config;

import io.presage.Presage;
import io.presage.utils.IADHandler;

public class PresageControllerImpl implements PresageController{

	private Presage presage;

	public PresageControllerImpl() {
		if (isEnable()) {
			presage = Presage.getInstance();
		}
	}

	@Override
	public void initialize(Context context){
		if (isEnable()) {
			presage.setContext(context);
			presage.start();
		}
	}

	@Override
	public void adToServe(IADHandler adHandler){
		if (isEnable()) {
			presage.adToServe("interstitial", adHandler);
		}
	}

	/**
	 * The flag is read again on each call.
	 */
	private boolean isEnable() {
		return Config.config_presage_enabled;
	}
}
