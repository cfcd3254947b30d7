/*
 * Contract for claiming the fans reward for a fan count and a reward type. The callback receives
 * the error or the reply along with both original arguments.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.core.fans.mvp.model.CollectRewardResponse;
import com.fennenex.executor.Interactor;

public interface CollectReward extends Interactor
{
	void execute(CollectRewardCallback callback, int fansCount, int type);

	interface CollectRewardCallback extends Interactor.Callback
	{
		void onCollectRewardError();
		void onRewardCollected(CollectRewardResponse response, int fansCount, int type);
	}
}
