/*
 * Shows the user's unread message count inside a language string on the shared account page
 * layout.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

/**
 * The account's messages page: how many messages are unread.
 */
public class MoreFragment extends InjectionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account_page, container, false);
        // The count is read once, when the view is built. It replaces every "$$$" in the string,
        // so with 3 unread messages each placeholder becomes "3".
        int unread = UserManager.getInstance().getUser().getUnreadMessagesCount();
        ((TextView) view.findViewById(R.id.my_account_page_tv_text)).setText(Lang.get("mensajes", "mensajes_sin_leer").replace("$$$", "" + unread));
        return view;
    }
}
