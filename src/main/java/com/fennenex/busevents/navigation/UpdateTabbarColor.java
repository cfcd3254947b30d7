package com.fennenex.busevents.navigation;

/**
 * The player's planet changed: the tab bar takes its colour.
 */
public class UpdateTabbarColor {
}
