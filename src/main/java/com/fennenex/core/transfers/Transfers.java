package com.fennenex.core.transfers;

import com.fennenex.core.mainactivity.TabFragment;

/**
 * The Transfers tab: the market.
 */
public class Transfers extends TabFragment {

    @Override
    protected void addEntries() {
    }
}
