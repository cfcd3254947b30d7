// Stand-in for Google Mobile Ads' RewardedVideoAd interface: the 13 methods the game implements.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    RewardedVideoAdListener getRewardedVideoAdListener();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    String getUserId();

    void setUserId(String userId);

    void pause();

    void pause(Context context);

    void resume();

    void resume(Context context);

    void destroy();

    void destroy(Context context);
}
