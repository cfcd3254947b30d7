package com.fennenex.busevents.home;

/**
 * The Home tab is shown: it refreshes.
 */
public class UpdateHome {
}
