/*
 * Schedules a wake-up alarm that starts NotifyService with a message and a category naming the
 * notification type; built with the two-argument constructor, it only cancels that alarm.
 */
package com.fennenex.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennenex.data.Config;

import java.util.Calendar;

public class AlarmTask implements Runnable {
    private final Context context;
    private final AlarmManager am;
    private final String msg;
    private final Calendar date;
    private boolean cancel;
    private final String tipo;

    /**
     * Cancel mode: the current time and the "-" message are placeholders, and run only clears the
     * alarm for this type.
     */
    public AlarmTask(Context context, String tipo){
        this(context, tipo, Calendar.getInstance(), "-");
        cancel = true;
    }

    public AlarmTask(final Context context, final String tipo, final Calendar date, final String msg) {
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        this.msg = msg;
        this.date = date;
        this.tipo = tipo;
        cancel = false;
    }


    @Override
    public void run() {
        final Intent intent = new Intent(context, NotifyService.class);

        // The category takes part in PendingIntent matching but extras don't, so each type has one
        // alarm and FLAG_UPDATE_CURRENT swaps in the new message.
        intent.addCategory(tipo);
        intent.putExtra("launcherPackage", Config.launcherpackage);
        intent.putExtra("message", msg);
        PendingIntent pintent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Clearing first means rescheduling a type replaces its earlier alarm instead of adding a
        // second one.
        cancelCurrentIntent(pintent);
        if (!cancel) {
            try {
                am.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pintent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelCurrentIntent(final PendingIntent pintent) {
        am.cancel(pintent);
    }
}
