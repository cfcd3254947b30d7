/*
 * Lists the nicknames of the user's called-up footballers, one text row each. The list is read
 * once, when the view is built, so roster changes made afterwards show only when the view is
 * created again.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;

/**
 * The lineup: the footballers called up for the next match.
 */
public class Alineacion extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_menu, container, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.tab_menu_ll_entries);
        // Expects a user to be loaded, since UserManager's user is used without a null check. Rows
        // follow the order that getFootballersByStatus returns.
        for (Footballer footballer : UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP)) {
            TextView row = new TextView(getActivity());
            row.setText(footballer.getNickname());
            rows.addView(row);
        }
        return view;
    }
}
