package com.fennenex.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.fennenex.model.facebook.RequestResult;

/**
 * The game's Facebook side: app requests to the player's friends, through the open session.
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
     * Lets the player pick friends to ask for help of the given type; without an open session,
     * or when the dialog ends without a request, the callback hears onError.
     */
    public void askFacebookFriendsForHelp(Activity activity, int type, String message, final GenericCallback<RequestResult> callback) {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            callback.onError();
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("message", message);
        parameters.putString("data", "" + type);
        new WebDialog.RequestsDialogBuilder(activity, session, parameters)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error != null || values == null || values.getString("request") == null) {
                            callback.onError();
                        } else {
                            callback.onSuccess(new RequestResult(values));
                        }
                    }
                }).build().show();
    }
}
