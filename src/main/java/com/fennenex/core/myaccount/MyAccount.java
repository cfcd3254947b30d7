/*
 * Builds the account screen from a pager, filled by a message section adapter over the child
 * fragment manager, and a row of title buttons. The screen adds one button per adapter page, and
 * pressing a button moves the pager to that page.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.messages.adapters.MessageSectionAdapter;
import com.fennenex.data.Lang;

/**
 * The player's account, where it is connected to earn free coins: its sections are the pages of
 * a pager, each reached by its title.
 */
public class MyAccount extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account, container, false);
        ((TextView) view.findViewById(R.id.my_account_tv_title)).setText(Lang.get("mi_cuenta", "titulo"));
        final ViewPager pager = (ViewPager) view.findViewById(R.id.my_account_vp);
        MessageSectionAdapter adapter = new MessageSectionAdapter(getChildFragmentManager());
        LinearLayout titles = (LinearLayout) view.findViewById(R.id.my_account_ll_pages);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied into a final local so each listener keeps its own page. With
            // three pages the buttons jump to pages 0, 1 and 2.
            final int page = i;
            Button title = (Button) inflater.inflate(R.layout.item_tab_entry, titles, false);
            // Zero width with weight 1 shares the row equally among the titles.
            title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            title.setText(adapter.getPageTitle(i));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            titles.addView(title);
        }
        // A press can only come after this method returns, so the adapter is always attached
        // before any button moves the pager.
        pager.setAdapter(adapter);
        return view;
    }
}
