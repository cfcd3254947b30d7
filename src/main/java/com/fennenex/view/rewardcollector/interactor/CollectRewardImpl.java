package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.executor.ServerInteractorImpl;

import org.json.JSONObject;

/**
 * Collects the last league season's prize (League/collectReward): the player's balance in the
 * answer is taken up, and the promotion, no longer holding the prize, replaces Home's.
 */
public class CollectRewardImpl extends ServerInteractorImpl implements CollectReward {
    private CollectReward.Callback rewardCallback;

    @Override
    public void execute(CollectReward.Callback callback) {
        // Kept twice: the base class reports errors through its own field, and success uses the
        // typed one.
        super.callback = rewardCallback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        JSONObject answer = post("League/collectReward", null);
        // Without an answer nothing is posted from here.
        if (answer == null) return;
        final Data league = Data.getInstance(answer).getJSONObject("League");
        // The promotion is replaced before the success callback is posted, so that callback
        // already sees the new one.
        Promo.getInstance().setPromo(league.getJSONObject("promo").toJSONObject());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                rewardCallback.onCollectRewardSuccess(league.getJSONObject("premio").toJSONObject());
            }
        });
    }
}
