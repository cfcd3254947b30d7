package com.fennenex.busevents.tutorial;

/**
 * The preview of a footballer's improvement is on screen, which moves the improve tutorial on.
 */
public class OnPlayerToImprovePreview {
}
