/*
 * Contract for inviting a fan by code; the callback receives either an error signal or the parsed
 * server response.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.core.fans.mvp.model.SendInviteResponse;
import com.fennenex.executor.Interactor;

public interface SendInvite extends Interactor {
    interface SendInviteCallback extends Callback {
        void onInviteError();

        void onInvitationSent(SendInviteResponse response);
    }

    void execute(SendInviteCallback callback, String fanCode);
}
