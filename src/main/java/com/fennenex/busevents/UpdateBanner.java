package com.fennenex.busevents;

/**
 * A purchase may have turned ads off: banners are asked for again.
 */
public class UpdateBanner {
}
