/*
 * Contract for accepting a fan invitation from a user on a server. The outcome arrives through the
 * callback as an error or as the parsed reply.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.core.fans.mvp.model.AcceptInviteResponse;
import com.fennenex.executor.Interactor;

public interface AcceptInvite extends Interactor
{
	void execute(AcceptInviteCallback callback, String userId, String server);

	interface AcceptInviteCallback extends Interactor.Callback
	{
		void onAcceptError();
		/**
		 * userId is the numeric form of the string passed to execute.
		 */
		void onInviteAccepted(int userId, AcceptInviteResponse response);
	}
}
