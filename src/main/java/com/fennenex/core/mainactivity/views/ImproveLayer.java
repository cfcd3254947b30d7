package com.fennenex.core.mainactivity.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.data.Lang;

import de.greenrobot.event.EventBus;

/**
 * Tells the player that an improvement has ended, with the notification's message; the screens
 * that show the improvements read them again.
 */
public class ImproveLayer {
    private final Activity activity;
    private final Bundle bundle;

    public ImproveLayer(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(Lang.get("seccion", "mejorar_jugador"))
                .setMessage(bundle.getString("message", ""))
                .setPositiveButton(Lang.get("comun", "btn_aceptar"), null)
                .show();
        // Posted as soon as the dialog is shown, not when it is closed, so the screens refresh
        // while the dialog is still open.
        EventBus.getDefault().post(new UpdateImprove());
    }
}
