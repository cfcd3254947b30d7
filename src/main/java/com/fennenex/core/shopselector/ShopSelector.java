package com.fennenex.core.shopselector;

import com.fennenex.core.mainactivity.TabFragment;

/**
 * The Shop tab: one entry per shop.
 */
public class ShopSelector extends TabFragment {

    public static ShopSelector newInstance() {
        return new ShopSelector();
    }

    @Override
    protected void addEntries() {
    }
}
