package com.fennenex.model.ftblink;

import com.fennenex.interfaces.MiInterfaz;

/**
 * What a link's action needs: the screen it runs from.
 */
public class FTBLinkData {
    private final MiInterfaz miInterfaz;

    public FTBLinkData(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
    }

    public MiInterfaz getMiInterfaz() {
        return miInterfaz;
    }
}
