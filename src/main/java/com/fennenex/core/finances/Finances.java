package com.fennenex.core.finances;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.fans.FansFragment;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.data.Lang;

/**
 * The Finances tab: the bank and the fans.
 */
public class Finances extends TabFragment {

    @Override
    protected void addEntries() {
        addEntry(Lang.get("seccion", "socios"), v -> miInterfaz.cambiarDeFragment(new FansFragment()));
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
