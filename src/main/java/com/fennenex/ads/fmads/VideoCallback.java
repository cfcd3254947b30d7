/*
 * Reports whether a requested rewarded video was shown.
 */
package com.fennenex.ads.fmads;

public interface VideoCallback {

    void onVideoLoaded();

    void onError();
}
