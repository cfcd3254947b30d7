package com.fennenex.controllers.eventtrackers;

import android.app.Activity;

import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

/**
 * Wizzo's session and purchase tracking, when the server turns it on. No Wizzo SDK is part of
 * this build, so a tracked session and its purchases go to the log only.
 */
public class WizzoControllerImpl {
    private static final WizzoControllerImpl INSTANCE = new WizzoControllerImpl();

    /**
     * False until initWizzoIfNeeded runs, so calls made before it log nothing.
     */
    private boolean started;

    public static WizzoControllerImpl getInstance() {
        return INSTANCE;
    }

    public void initWizzoIfNeeded(Activity activity) {
        // The server flag is read only here. A later change to it counts from the next call.
        started = Config.config_wizzo_abierto;
    }

    public void resumeWizzoIfNeeded() {
        if (started) {
            Functions.myLog("Wizzo", "session resumed");
        }
    }

    public void pauseWizzoIfNeeded() {
        if (started) {
            Functions.myLog("Wizzo", "session paused");
        }
    }

    public void sendPurchaseEventIfNeeded(double price, String currency, String orderId) {
        if (started) {
            Functions.myLog("Wizzo", "purchase " + orderId + " " + price + " " + currency);
        }
    }
}
