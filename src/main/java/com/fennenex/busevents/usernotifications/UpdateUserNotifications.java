package com.fennenex.busevents.usernotifications;

import java.util.Calendar;

/**
 * Asks for a local notification: its id ("type#subject", e.g. "7#<userId>"), when it fires and
 * its text. An alarm with the same id is replaced.
 */
public class UpdateUserNotifications {
    /**
     * The same id means the same alarm: posting "7#<userId>" again replaces the earlier alarm
     * instead of adding one.
     */
    private final String notificationId;
    /**
     * When the notification fires; kept as passed, not copied.
     */
    private final Calendar calendar;
    private final String text;

    public UpdateUserNotifications(String notificationId, Calendar calendar, String text) {
        this.notificationId = notificationId;
        this.calendar = calendar;
        this.text = text;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getText() {
        return text;
    }
}
