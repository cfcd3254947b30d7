/*
 * Declares the single setup call that starts attribution tracking.
 */
package com.fennenex.controllers.eventtrackers;

public interface AppsFlyerHelper {
	void initialSetup();
}
