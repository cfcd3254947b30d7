/*
 * Provides a two-page pager. getItem and getPageTitle both treat position 0 as the first page and
 * any other position as the second, so each fragment always matches its title.
 */
package com.fennenex.core.messages.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.fennenex.core.myaccount.ConnectFragment;
import com.fennenex.core.myaccount.InjectionFragment;
import com.fennenex.core.myaccount.MoreFragment;
import com.fennenex.data.Lang;

/**
 * Two pages: ConnectFragment, then MoreFragment.
 */
@SuppressWarnings("deprecation")
public class MessageSectionAdapter extends FragmentStatePagerAdapter{

    public MessageSectionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        InjectionFragment f = null;
        switch (pos) {
            case 0: f = new ConnectFragment(); 		break;
            default: f = new MoreFragment();			break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        String tab_title = "";
        switch (pos) {
            // Tab titles come from Lang: key "amigos" in section "comun" for position 0, and key
            // "mensajes" in section "seccion" otherwise.
            case 0: tab_title = Lang.get("comun", "amigos");		break;
            default: tab_title = Lang.get("seccion", "mensajes");	break;
        }
        return tab_title;
    }

}
