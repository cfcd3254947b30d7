/*
 * Builds the Finances tab's two entries. Each tap replaces the current screen, through the main
 * interface, with a newly built screen. The tab can also open a tutorial over itself.
 */
package com.fennenex.core.finances;

import android.view.View;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.bank.Bank;
import com.fennenex.core.fans.FansFragment;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.data.Lang;

/**
 * The Finances tab: the bank and the fans.
 */
public class Finances extends TabFragment {

    @Override
    protected void addEntries() {
        addEntry(Lang.get("seccion", "banco"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bank is built on each tap rather than reused.
                miInterfaz.cambiarDeFragment(new Bank());
            }
        }).setId(R.id.finances_btn_bank);
        // Unlike the bank entry, this entry gets no view id.
        addEntry(Lang.get("seccion", "socios"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.cambiarDeFragment(new FansFragment());
            }
        });
    }

    /**
     * Opens the pending tutorial over the tab.
     */
    public void launchTutorial(CommonFragment tutorial) {
        // A null tutorial is ignored, so callers can pass one without first checking whether any
        // is pending.
        if (tutorial != null) {
            miInterfaz.cambiarDeFragment(tutorial);
        }
    }
}
