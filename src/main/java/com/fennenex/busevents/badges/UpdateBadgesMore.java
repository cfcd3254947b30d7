package com.fennenex.busevents.badges;

/**
 * The More tab is shown: its badges refresh.
 */
public class UpdateBadgesMore {
}
