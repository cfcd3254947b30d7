/*
 * Contract for fetching the fans screen data; the callback gets either an error or the parsed
 * response.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.core.fans.mvp.model.LoadFansDataResponse;
import com.fennenex.executor.Interactor;

public interface LoadFansData extends Interactor
{
	void execute(LoadFansDataCallback callback);

	interface LoadFansDataCallback extends Interactor.Callback
	{
		void onLoadDataError();
		void onDataLoaded(LoadFansDataResponse response);
	}
}
