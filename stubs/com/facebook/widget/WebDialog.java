// Stand-in for the Facebook SDK's WebDialog (app requests): never signed in, so a dialog shown
// only reports an error to its listener, on the main looper.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final OnCompleteListener listener;

    private WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (listener != null) {
                    listener.onComplete(null, new FacebookException("Facebook is not available"));
                }
            }
        });
    }

    public static class RequestsDialogBuilder {
        private OnCompleteListener listener;

        /**
         * The context, session and parameters are ignored, unlike the SDK builder's.
         */
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
