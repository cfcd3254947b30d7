package com.fennenex.data;

import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.data.footballer.Footballer;

import java.util.Calendar;

/**
 * The notification that a footballer's improvement has ended (type 1, id "1#<footballerId>").
 */
public class FootballerAlarm {
    private static final int IMPROVE_TYPE = 1;

    private final Footballer footballer;

    public FootballerAlarm(Footballer footballer) {
        this.footballer = footballer;
    }

    /**
     * Fires when the improvement's countdown ends; setting it again moves it.
     */
    public void setImproveAlarm() {
        Calendar when = Calendar.getInstance();
        // The countdown is in seconds from now, so a countdown of 0 sets the alarm for the present
        // moment.
        when.add(Calendar.SECOND, footballer.getImproveCountdown());
        String text = Lang.get("notif_push", "mejora_terminada").replace("$$$", footballer.getNickname());
        AlarmController.getInstance().setAlarm(getImproveId(), when, text);
    }

    public void cancelImproveAlarm() {
        AlarmController.getInstance().cancelAlarm(getImproveId());
    }

    private String getImproveId() {
        // Footballer 42 gives "1#42". Setting and cancelling build the same id, so cancelling
        // reaches the alarm that was set.
        return IMPROVE_TYPE + "#" + footballer.getId();
    }
}
