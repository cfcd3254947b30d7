package com.fennenex.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.fennenex.model.facebook.RequestResult;

import java.util.List;

/**
 * The game's Facebook side: logging in, the player's Facebook user and friends, and app requests
 * to those friends, through the open session.
 */
public class FacebookManager {

    /**
     * Hears how a Facebook operation ended.
     */
    public interface GenericCallback<T> {
        void onSuccess(T result);

        void onError();
    }

    /**
     * Opens the player's Facebook session, asking them to log in; onError when it ends closed.
     */
    public void login(Activity activity, final GenericCallback<Session> callback) {
        // The status callback also hears later state changes, so it may be called more than once.
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // States between opening and open or closed are ignored, so neither callback
                // method runs for them.
                if (state.isOpened()) {
                    callback.onSuccess(session);
                } else if (state.isClosed()) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The Facebook user logged in.
     */
    public void loadUser(final GenericCallback<GraphUser> callback) {
        // Uses whatever session is active when called. The result arrives later, on completion.
        Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                if (user == null) callback.onError(); else callback.onSuccess(user);
            }
        }).executeAsync();
    }

    /**
     * The logged-in user's Facebook friends.
     */
    public void loadFriends(final GenericCallback<List<GraphUser>> callback) {
        // Uses whatever session is active when called. The result arrives later, on completion.
        Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
            @Override
            public void onCompleted(List<GraphUser> users, Response response) {
                if (users == null) callback.onError(); else callback.onSuccess(users);
            }
        }).executeAsync();
    }

    /**
     * Lets the player pick friends to ask for help of the given type; without an open session,
     * or when the dialog ends without a request, the callback hears onError.
     */
    public void askFacebookFriendsForHelp(Activity activity, int type, String message, final GenericCallback<RequestResult> callback) {
        sendRequest(activity, type, message, null, callback);
    }

    /**
     * Sends help of the given type to one friend, by their Facebook id, as an app request.
     */
    public void sendHelpToFriend(Activity activity, String facebookId, int type, String message, GenericCallback<RequestResult> callback) {
        sendRequest(activity, type, message, facebookId, callback);
    }

    /**
     * Lets the player pick friends to invite to the game; onError as for a help request.
     */
    public void inviteFriends(Activity activity, String message, GenericCallback<RequestResult> callback) {
        // Type 0 marks a plain invitation.
        sendRequest(activity, 0, message, null, callback);
    }

    private void sendRequest(Activity activity, int type, String message, String to, final GenericCallback<RequestResult> callback) {
        Session session = Session.getActiveSession();
        // Nothing is shown without an open session.
        if (session == null || !session.isOpened()) {
            callback.onError();
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("message", message);
        // The type travels as text in the request's data, so type 3 is sent as "3".
        parameters.putString("data", "" + type);
        // With no recipient, the dialog lets the player pick friends.
        if (to != null) parameters.putString("to", to);
        new WebDialog.RequestsDialogBuilder(activity, session, parameters)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // A cancelled dialog or a dialog with no request id counts as failure,
                        // even when it reports no error.
                        if (error != null || values == null || values.getString("request") == null) {
                            callback.onError();
                        } else {
                            callback.onSuccess(new RequestResult(values));
                        }
                    }
                }).build().show();
    }
}
