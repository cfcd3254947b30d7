/*
 * Checks the path from scheduling to showing a notification. FootballerAlarm, and
 * UpdateUserNotifications events posted on EventBus, schedule alarms in Robolectric's
 * AlarmManager; fireNextAlarm fires the earliest one and runs the NotifyService it starts. With
 * the game running, the message reaches the main screen as a dialog. With the game closed, the
 * service posts a notification whose content intent opens LauncherActivity with the message in
 * NOTIFICATION_BUNDLE.
 */
package com.fennenex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.fmfootball2015.launcher.LauncherActivity;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class NotifyServiceTest extends GameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Fires the next alarm and runs the service it starts. */
    private void fireNextAlarm() {
        // Robolectric records the service start from the alarm's PendingIntent but does not run
        // the service, so it is built here from the recorded intent and given one start command
        // (flags 0, start id 1).
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
    }

    /**
     * For example, inSeconds(600) is the time ten minutes from now.
     */
    private static Calendar inSeconds(int seconds) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.SECOND, seconds);
        return when;
    }

    @Test
    public void startingAnImprovementSchedulesItsAlarmAndFinishingItCancelsIt() {
        Footballer footballer = new Gson().fromJson("{\"id\": 3, \"apodo\": \"Pau\", \"countdown_mejora\": 600}", Footballer.class);
        long expected = inSeconds(600).getTimeInMillis();
        new FootballerAlarm(footballer).setImproveAlarm();
        // Setting the same footballer's alarm twice must leave a single alarm, the second
        // replacing the first.
        new FootballerAlarm(footballer).setImproveAlarm();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // expected is taken just before the alarm is set, so a difference of up to 2000 ms is
        // allowed.
        assertTrue(Math.abs(alarm.triggerAtTime - expected) < 2000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
        // The category "1#3" ends with the footballer's id 3.
        assertTrue(intent.hasCategory("1#3"));
        assertEquals("Pau has finished improving", intent.getStringExtra("message"));

        new FootballerAlarm(footballer).cancelImproveAlarm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedWhileTheGameRunsTheBundleReachesTheMainScreen() throws Exception {
        server = Game.startServer();
        controller = Game.launch();
        // Footballer 3 on the server's roster is Pau, whose message the dialog shows below.
        new FootballerAlarm(UserManager.getInstance().getUser().getRoster().getFootballerById(3)).setImproveAlarm();

        fireNextAlarm();
        Game.settle();
        assertEquals("Pau has finished improving", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void firedWithTheGameClosedPostsANotificationThatOpensTheLauncher() {
        // The part before '#' picks the notification type: its notificacion_7 setting switches it
        // off in the last test.
        EventBus.getDefault().post(new UpdateUserNotifications("7#1001", inSeconds(3600), "Your job is done"));

        fireNextAlarm();
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your job is done", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Your job is done", opens.getBundleExtra(NotifyService.NOTIFICATION_BUNDLE).getString("message"));
    }

    @Test
    public void eachFootballersNotificationOpensWithItsOwnFootballer() {
        EventBus.getDefault().post(new UpdateUserNotifications("7#1001", inSeconds(3600), "Your job is done"));
        EventBus.getDefault().post(new UpdateUserNotifications("7#1002", inSeconds(7200), "Your other job is done"));

        fireNextAlarm();
        // The alarm one hour ahead fires before the one two hours ahead.
        fireNextAlarm();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            Bundle opens = shadowOf(notification.contentIntent).getSavedIntent().getBundleExtra(NotifyService.NOTIFICATION_BUNDLE);
            // Each content intent must keep its own message; if both were one PendingIntent, the
            // later extras would replace the earlier ones and this check would fail.
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT), opens.getString("message"));
        }
        assertEquals(2, shadowOf(notifications).size());
    }

    @Test
    public void aTypeSwitchedOffPostsNothing() {
        // commit() writes synchronously, so the switch is off before the event is posted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notificacion_7", false).commit();
        EventBus.getDefault().post(new UpdateUserNotifications("7#1001", inSeconds(3600), "Your job is done"));

        fireNextAlarm();
        assertEquals(0, shadowOf(notifications).size());
    }
}
