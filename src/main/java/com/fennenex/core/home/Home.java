package com.fennenex.core.home;

import com.fennenex.core.mainactivity.TabFragment;

/**
 * The Home tab: the league, the prizes, the daily bonus, the challenges and the planets.
 */
public class Home extends TabFragment {

    @Override
    protected void addEntries() {
    }
}
