package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Tells the server about a Facebook request sent to friends: its id, the kind of help asked
 * for and its value.
 */
public interface SendRequest extends Interactor {
    /**
     * A null facebookFriends list throws; an empty one sends an empty ids field.
     */
    void execute(String requestId, int type, int value, List<FacebookFriend> facebookFriends, Callback callback);

    interface Callback extends Interactor.Callback {
        void onSendRequestSuccess();
    }
}
