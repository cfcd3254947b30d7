/*
 * Shows a confirm dialog for a TapJoy incentivized event once TapJoy reports the event as loaded.
 * Confirming dismisses the dialog and shows the event; cancelling just closes it.
 */
package com.fennenex.adscomponent;

import android.view.View;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.libftbads.AdsManager;
import com.fennenex.libftbads.TapJoyAdsLoader;

public class AdsDialogs {

	/**
	 * Sentinel meaning "no value". Any other value is sent to TapJoy as its decimal string, e.g.
	 * 50 becomes "50".
	 */
	public static int DEFAULT_VALUE = -99999;

	public static void showIncentivizedOffer(MainActivity act, String title, String msg, String token) {
		showIncentivizedOffer(act, title, msg, token, DEFAULT_VALUE);
	}

	public static void showIncentivizedOffer(final CommonActivity act, final String title, final String msg, final String token, int value) {
		TapJoyAdsLoader.OnTapJoyEventLoaded listener = new TapJoyAdsLoader.OnTapJoyEventLoaded() {
			@Override
			public void onEventNotLoaded() {

			}

			@Override
			public void onEventLoaded() {
				// The dialog is built inside runOnUiThread because Android views must be touched
				// on the UI thread. act must also implement MiInterfaz, or the cast below fails.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogBuilder dialogBuilder = new DialogBuilderImpl((MiInterfaz) act);
						final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
						basicBuilder.setTitle(title);
						basicBuilder.setMessage(msg);
						basicBuilder.setOKButton(Lang.get("comun", "ver"), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								basicBuilder.dismiss();
								AdsManager.getInstance().getTapJoy().showEvent();
							}
						});
						basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
						basicBuilder.show();
					}
				});
			}
		};
		if(value != DEFAULT_VALUE)
			AdsManager.getInstance().getTapJoy().sendEvent(act, token, "" + value, listener);
		else
			AdsManager.getInstance().getTapJoy().sendEvent(act, token, listener);
	}
}
