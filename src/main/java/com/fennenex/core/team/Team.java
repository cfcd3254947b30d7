package com.fennenex.core.team;

import com.fennenex.core.mainactivity.TabFragment;

/**
 * The Team tab: the roster, improving players and the jobs.
 */
public class Team extends TabFragment {

    @Override
    protected void addEntries() {
    }
}
