package com.fennenex.busevents.badges;

/**
 * The unread-messages count may have changed.
 */
public class UpdateBadgeUnreadNumberMessages {
}
