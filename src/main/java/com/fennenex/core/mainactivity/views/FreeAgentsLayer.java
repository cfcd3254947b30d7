/*
 * Shows a free-agent notification in a dialog that takes its title from the footballer passed to
 * show and its body from the bundle's message; the only button closes it.
 */
package com.fennenex.core.mainactivity.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;

/**
 * Tells the player about a free agent: the footballer's name and the notification's message.
 */
public class FreeAgentsLayer {
    private final Activity activity;
    private final Bundle bundle;

    public FreeAgentsLayer(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * The footballer comes from the caller, not from the bundle, so it must be non-null. A missing
     * "message" leaves the body empty.
     */
    public void show(Footballer footballer) {
        new AlertDialog.Builder(activity)
                .setTitle(footballer.getName())
                .setMessage(bundle.getString("message", ""))
                .setPositiveButton(Lang.get("comun", "btn_aceptar"), null)
                .show();
    }
}
