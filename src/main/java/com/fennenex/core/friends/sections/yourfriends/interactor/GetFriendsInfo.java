package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Asks the server which players the given Facebook ids belong to.
 */
public interface GetFriendsInfo extends Interactor {
    /**
     * facebookIds are sent joined by commas, and the list is read later on a worker thread.
     */
    void execute(List<String> facebookIds, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetFriendsInfo(List<FacebookFriend> facebookFriends);
    }
}
