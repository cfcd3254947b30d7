package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

/**
 * Collects the prize of the last league season.
 */
public interface CollectReward extends Interactor {
    void execute(CollectReward.Callback callback);

    /**
     * Errors come through Interactor.Callback; success brings the prize JSON.
     */
    interface Callback extends Interactor.Callback {
        void onCollectRewardSuccess(JSONObject prize);
    }
}
