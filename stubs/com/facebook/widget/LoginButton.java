// Stand-in for the Facebook SDK's LoginButton: a plain Button whose login always fails.
package com.facebook.widget;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {
    private final List<String> readPermissions = new ArrayList<>();
    private Fragment fragment;
    private Session.StatusCallback sessionStatusCallback;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Default click: a failed login reported to the session callback (a caller's own listener replaces this). */
    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Unlike the SDK's button, this login ignores the read permissions and the
                // fragment, passes no activity, and always fails through the session callback.
                Session.openActiveSession(null, true, sessionStatusCallback);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        if (permissions != null) {
            readPermissions.addAll(permissions);
        }
    }

    public void setReadPermissions(String... permissions) {
        setReadPermissions(permissions == null ? null : Arrays.asList(permissions));
    }

    public List<String> getReadPermissions() {
        return new ArrayList<>(readPermissions);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSessionStatusCallback(Session.StatusCallback callback) {
        this.sessionStatusCallback = callback;
    }

    public Session.StatusCallback getSessionStatusCallback() {
        return sessionStatusCallback;
    }
}
