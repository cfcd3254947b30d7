// Stand-in for the Facebook SDK's Request (Graph API calls): never signed in, so every request
// completes on the main looper with no result and an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.List;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this(session, graphPath, parameters, httpMethod, null);
    }

    /**
     * Only the callback is kept; the SDK also sends the session, path, parameters and method.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        // The user is always null here, unlike the SDK.
        return new Request(session, "me", null, HttpMethod.GET, response -> callback.onCompleted(null, response));
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "me/friends", null, HttpMethod.GET, response -> callback.onCompleted(null, response));
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(new Response());
            }
        });
    }
}
