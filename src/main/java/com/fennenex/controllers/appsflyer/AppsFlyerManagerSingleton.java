/*
 * Gives the app one shared AppsFlyerManager, created when this class loads.
 */
package com.fennenex.controllers.appsflyer;

public class AppsFlyerManagerSingleton {
    private static final AppsFlyerManager INSTANCE = new AppsFlyerManager();

    public static AppsFlyerManager getInstance() {
        return INSTANCE;
    }
}
