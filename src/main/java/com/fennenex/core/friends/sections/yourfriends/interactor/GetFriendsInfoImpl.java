/*
 * Sends Facebook ids to the server on the worker thread, reads the answer's "amigos" array into
 * friends with Gson and hands that list to the callback on the main thread.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import android.text.TextUtils;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Data;
import com.fennenex.executor.ServerInteractorImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetFriendsInfoImpl extends ServerInteractorImpl implements GetFriendsInfo {
    private GetFriendsInfo.Callback callback;
    private List<String> facebookIds;

    @Override
    public void execute(List<String> facebookIds, GetFriendsInfo.Callback callback) {
        super.callback = this.callback = callback;
        // Only the reference is kept; the list is joined when run executes.
        this.facebookIds = facebookIds;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // ["a","b"] becomes "a,b".
        post.put("ids_facebook", TextUtils.join(",", facebookIds));
        JSONObject answer = post("Friends/getFriendsInfo", post);
        // Without an answer, onGetFriendsInfo is never called.
        if (answer == null) return;
        // The array is turned back into text so Gson can parse it; the TypeToken keeps the list's
        // element type.
        final List<FacebookFriend> friends = gson.fromJson(Data.getInstance(answer).getJSONArray("amigos").toJSONArray().toString(),
                new TypeToken<ArrayList<FacebookFriend>>() { }.getType());
        mainThread.post(() -> callback.onGetFriendsInfo(friends));
    }
}
