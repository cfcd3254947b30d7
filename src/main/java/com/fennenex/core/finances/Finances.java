package com.fennenex.core.finances;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.mainactivity.TabFragment;

/**
 * The Finances tab: the bank and the fans.
 */
public class Finances extends TabFragment {

    @Override
    protected void addEntries() {
    }

    /**
     * Opens the pending tutorial over the tab.
     */
    public void launchTutorial(CommonFragment tutorial) {
        if (tutorial != null) {
            miInterfaz.cambiarDeFragment(tutorial);
        }
    }
}
