/*
 * Handles alarm starts from AlarmTask. The first intent category is a notification id of the form
 * type or type#footballerId, and the message and launcher class come from extras. If
 * AlarmController reports the type active, a running app gets a broadcast carrying a bundle from
 * createBundle; otherwise a system notification is posted whose tap opens MainActivity or the
 * launcher class with the same bundle. onStartCommand fills msg, launcherPackage and
 * notificationId, and the helpers read them, so they depend on it having run first.
 */
package com.fennenex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.Iterator;
import java.util.Set;

public class NotifyService extends Service{
    private String msg;
    private final IBinder mBinder = new ServiceBinder();
    /**
     * Key under which both the broadcast and the notification's launch intent carry the bundle.
     */
    public final static String NOTIFICATION_BUNDLE = "notificacion";
    /**
     * notificationId stays "id" when the intent has no category, and launcherPackage keeps its
     * earlier value when an intent lacks that extra.
     */
    private String launcherPackage = "", notificationId = "id";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Functions.myLog("LocalService", "Received start id " + startId + ": " + intent);

        // Extras are read without a null check; intents built by AlarmTask always carry them.
        if (intent.getExtras().getString("launcherPackage")!=null) {
            launcherPackage = intent.getExtras().getString("launcherPackage");
        }
        msg = intent.getExtras().getString("message");
        Set<String> categorias = intent.getCategories();
        if (categorias != null) {
            Iterator<String> iterator = categorias.iterator();
            if (iterator.hasNext()) {
                notificationId = iterator.next();
            }
        }

        // For "1#42" the type is "1" and the action becomes "MEJORAR"; every other type gets an
        // empty action.
        String idNotif = notificationId.split("#")[0];
        String accion="";
        if (idNotif.equals("1")){
            accion="MEJORAR";
        }

        if(hasToShowNotification(idNotif)) {
            if(Functions.isAppRunning(getApplicationContext())) {
                Bundle bundle = createBundle(accion);
                // The broadcast action is the app's package name, so receivers must register for
                // that string.
                Intent i = new Intent(getPackageName());
                Functions.myLog("local", "sendBroadCast");
                i.putExtra(NOTIFICATION_BUNDLE, bundle);
                getApplicationContext().sendBroadcast(i);
            } else {
                popNotification(accion);
            }
        }
        // Each alarm is handled at once, so the service stops itself on every path.
        stopSelf();
        return START_NOT_STICKY;
    }

    private Bundle createBundle(String accion) {
        Bundle b = new Bundle();
        b.putString("accion", accion);
        b.putString("message", msg);
        // tipoId is the hash of the whole id, footballer part included.
        b.putInt("tipoId", notificationId.hashCode());
        // The footballer id follows the notification type after '#'
        if (notificationId.split("#").length > 1) {
            String id = notificationId.split("#")[1];
            // For "1#42", "42" is parsed to 42 for the roster lookup; a non-numeric part throws
            // NumberFormatException out to the caller.
            int idInt = Integer.parseInt(id);
            b.putString("id_jugador", notificationId.split("#")[1]);
            // The footballer object is added only when a user and a roster are loaded, while
            // id_jugador is set either way.
            if(UserManager.getInstance().getUser()!=null) {
                Roster roster = UserManager.getInstance().getUser().getRoster();
                if(roster!=null) {
                    Footballer jugador = roster.getFootballerById(idInt);
                    b.putSerializable("jugador", jugador);
                }
            }
        }
        return b;
    }

    private boolean hasToShowNotification(String idNotif) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return AlarmController.isActive(settings, idNotif);
    }

    /**
     * ServiceBinder hands this instance to in-process clients.
     */
    @Override public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class ServiceBinder extends Binder {
        NotifyService getService() {
            return NotifyService.this;
        }
    }

    @SuppressWarnings("deprecation")
    private void popNotification(String accion) {

        String msg;
        // A missing message is shown as empty text rather than null.
        if (this.msg==null) {
            msg = "";
        } else {
            msg = this.msg;
        }

        Drawable d = getApplicationContext().getResources().getDrawable(R.mipmap.ic_launcher);
        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

        // The vibration pattern alternates wait and buzz times in milliseconds: wait 600, buzz
        // 600, wait 0, buzz 300.
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_fm)
                .setLargeIcon(bitmap)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setShowWhen(true)
                .setContentIntent(
               		buildContentIntent(accion)
                )
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{600, 600, 0, 300});
        NotificationManager mNotificationManager = obtainNotificationService();
        // Type "4" always uses id 4, so each new one replaces the last; other ids use the hash of
        // the full string, so "2#7" and "2#8" appear side by side.
        int idDeNotificacion = notificationId.split("#")[0].equals("4") ? 4 : notificationId.hashCode();
        mNotificationManager.notify(idDeNotificacion, mBuilder.build());
    }

    private NotificationManager obtainNotificationService() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent buildContentIntent(String accion) {
        Intent notificationIntent = null;
        String className;
        // MainActivity's class is used when it is loaded; otherwise the class name comes from the
        // launcherPackage extra.
        if (MainActivity.isClassLoaded) {
            className = MainActivity.class.getName();
        } else {
            className = launcherPackage;
        }

        // An empty launcherPackage leaves no class to launch.
        if (className!=null && className.length()>0) {
            notificationIntent = new Intent();
            notificationIntent.setClassName(this, className);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.putExtra(NOTIFICATION_BUNDLE, createBundle(accion));
            notificationIntent.addCategory("android.intent.category.LAUNCHER");
        }
        // When no class name is available the intent stays null.
        // One request code per notification id, so each notification keeps its own bundle.
        return PendingIntent.getActivity(this, notificationId.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
