package com.fennenex.busevents.header;

/**
 * The header's refresh timer starts again.
 */
public class UpdateInitHeaderTimer {
}
