package com.fennenex.busevents.home;

/**
 * The screen over Home closed: Home is on top again.
 */
public class OnClosingFragmentOverHome {
}
