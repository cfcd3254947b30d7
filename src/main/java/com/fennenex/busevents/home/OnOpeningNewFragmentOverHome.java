package com.fennenex.busevents.home;

/**
 * A screen opens over Home.
 */
public class OnOpeningNewFragmentOverHome {
}
