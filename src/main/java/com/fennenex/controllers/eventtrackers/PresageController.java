/*
 * Abstracts starting the Presage ad SDK and requesting an ad.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

import io.presage.utils.IADHandler;

public interface PresageController {

	void initialize(Context context);
	void adToServe(IADHandler adHandler);
}
