package com.fennenex.controllers.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.services.AlarmTask;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Schedules and cancels the game's local notifications through AlarmTask, including those asked
 * for with UpdateUserNotifications, and tells whether the player has switched a notification type
 * off (default preference "notificacion_<type>", on unless set to false).
 */
public class AlarmController {
    private static final AlarmController INSTANCE = new AlarmController();
    private static final String PREFERENCE_PREFIX = "notificacion_";

    /**
     * The application context, so the singleton holds no activity. It stays null until init.
     */
    private Context context;

    public static AlarmController getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the controller to the application and puts it on the event bus.
     */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        // EventBus refuses a second registration, so a repeated init only rebinds the context.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    public static boolean isActive(SharedPreferences settings, String idNotif) {
        // For example, idNotif "match" reads the key "notificacion_match". A missing key counts as
        // on.
        return settings.getBoolean(PREFERENCE_PREFIX + idNotif, true);
    }

    public void setAlarm(String notificationId, Calendar when, String text) {
        new AlarmTask(context, notificationId, when, text).run();
    }

    public void cancelAlarm(String notificationId) {
        new AlarmTask(context, notificationId).run();
    }

    /**
     * EventBus calls this on the posting thread. It schedules what the event asks without checking
     * isActive.
     */
    public void onEvent(UpdateUserNotifications event) {
        setAlarm(event.getNotificationId(), event.getCalendar(), event.getText());
    }
}
