package com.fennenex.core.more;

import com.fennenex.core.mainactivity.TabFragment;

/**
 * The More tab: the messages.
 */
public class More extends TabFragment {

    @Override
    protected void addEntries() {
    }
}
