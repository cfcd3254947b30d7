/*
 * Contract for rejecting a fan invitation from a user on a server. The callback reports an error
 * or the parsed reply with the user id as an int.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.core.fans.mvp.model.RejectInviteResponse;
import com.fennenex.executor.Interactor;

public interface RejectInvite extends Interactor
{
	void execute(RejectInviteCallback callback, String userId, String server);

	interface RejectInviteCallback extends Interactor.Callback
	{
		void onRejectError();
		/**
		 * userId is the int form of the string id passed to execute.
		 */
		void onInviteRejected(int userId, RejectInviteResponse response);
	}
}
