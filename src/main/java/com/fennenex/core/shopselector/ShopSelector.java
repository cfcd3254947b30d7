/*
 * Fills the Shop tab with six entries. Four open a Shop for coins, cash, energy or equipment, and
 * two open EscudosCash, one for shields and one for cash. Every entry replaces the current
 * fragment through miInterfaz, and each tap builds a new fragment.
 */
package com.fennenex.core.shopselector;

import android.os.Bundle;

import com.fennenex.core.EscudosCash;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;

/**
 * The Shop tab: one entry per shop.
 */
public class ShopSelector extends TabFragment {

    public static ShopSelector newInstance() {
        return new ShopSelector();
    }

    @Override
    protected void addEntries() {
        addShop(Lang.get("comun", "escudos"), ShopType.COINS);
        addShop(Lang.get("comun", "cash"), ShopType.CASH);
        addShop(Lang.get("shop", "energia"), ShopType.ENERGY);
        addShop(Lang.get("shop", "powerups"), ShopType.EQUIPMENT);
        // true selects shields and false selects cash; the flag reaches EscudosCash only through
        // the "isEscudos" argument.
        addStore(Lang.get("shieldcash", "comprar_escudos"), true);
        addStore(Lang.get("shieldcash", "comprar_cash"), false);
    }

    private void addShop(String title, final ShopType shopType) {
        addEntry(title, v -> miInterfaz.cambiarDeFragment(Shop.newInstance(shopType)));
    }

    /**
     * The store that sells shields, or cash, for real money.
     */
    private void addStore(String title, final boolean isEscudos) {
        // The fragment and its arguments are created on each tap, so every visit starts fresh.
        addEntry(title, v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("isEscudos", isEscudos);
            EscudosCash escudosCash = new EscudosCash();
            escudosCash.setArguments(arguments);
            miInterfaz.cambiarDeFragment(escudosCash);
        });
    }
}
