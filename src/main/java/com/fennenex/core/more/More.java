/*
 * Builds the More tab's two entries through the base tab's addEntry; each entry opens its screen
 * when pressed.
 */
package com.fennenex.core.more;

import com.fennenex.core.Mensajes;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.data.Lang;

/**
 * The More tab: the messages and the player's account.
 */
public class More extends TabFragment {

    @Override
    protected void addEntries() {
        // A new fragment is made on each press, so a screen never reuses an earlier instance.
        addEntry(Lang.get("seccion", "mensajes"), v -> miInterfaz.cambiarDeFragment(new Mensajes()));
        addEntry(Lang.get("mi_cuenta", "titulo"), v -> miInterfaz.cambiarDeFragment(new MyAccount()));
    }
}
