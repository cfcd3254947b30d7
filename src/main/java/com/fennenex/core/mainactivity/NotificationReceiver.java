package com.fennenex.core.mainactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.services.NotifyService;

import de.greenrobot.event.EventBus;

/**
 * Takes a notification's bundle, broadcast while the game runs or carried by the intent that
 * opened it, and asks for the layer its action names. Each bundle is handled once.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or one without the extra, is ignored.
        Bundle bundle = intent == null ? null : intent.getBundleExtra(NotifyService.NOTIFICATION_BUNDLE);
        if (bundle == null) return;
        // Removing the extra marks the bundle handled, so the same intent received again, such as
        // the one that opened the game, posts nothing a second time.
        intent.removeExtra(NotifyService.NOTIFICATION_BUNDLE);
        // An absent action reads as empty and matches no branch, so unknown actions post nothing.
        String accion = bundle.getString("accion", "");
        if (accion.equals("MEJORAR")) {
            EventBus.getDefault().post(new UpdateImproveLayer(bundle));
        } else if (accion.equals("SOCIOS")) {
            EventBus.getDefault().post(new UpdateFansLayer(bundle));
        } else if (accion.equals("AGENTES_LIBRES")) {
            EventBus.getDefault().post(new UpdateFreeAgentsLayer(bundle));
        }
    }
}
