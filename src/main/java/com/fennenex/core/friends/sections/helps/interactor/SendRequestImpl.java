/*
 * Sends a Facebook request's id, help type and value, with the chosen friends' player ids, to the
 * server on the worker thread, then reports success on the main thread.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.ServerInteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRequestImpl extends ServerInteractorImpl implements SendRequest {
    private SendRequest.Callback callback;
    /**
     * Reused across calls; each execute overwrites the same four keys.
     */
    private final Map<String, String> form = new HashMap<>();

    @Override
    public void execute(String requestId, int type, int value, List<FacebookFriend> facebookFriends, SendRequest.Callback callback) {
        // The base class and this class each keep the callback; this class keeps the typed one for
        // onSendRequestSuccess.
        super.callback = this.callback = callback;
        StringBuilder ids = new StringBuilder();
        for (FacebookFriend friend : facebookFriends) {
            // Ids 12, 34 and 56 give "12,34,56" with no trailing comma; an empty list sends "".
            ids.append(ids.length() == 0 ? "" : ",").append(friend.getId());
        }
        form.put("id_peticion", requestId);
        form.put("tipo", "" + type);
        form.put("valor", "" + value);
        form.put("ids", ids.toString());
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // A null answer reports no success.
        if (post("Friends/sendRequest", form) != null) {
            mainThread.post(() -> callback.onSendRequestSuccess());
        }
    }
}
