package com.fennenex.model.ftblink;

import com.fennenex.interfaces.MiInterfaz;

/**
 * What a link's action works with: the screen's activity and the link's extra address, if any.
 */
public class FTBLinkData {
    private final MiInterfaz miInterfaz;
    /**
     * Set after construction, and may stay null when the link has no address.
     */
    private String link;

    public FTBLinkData(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
    }

    public MiInterfaz getMiInterfaz() {
        return miInterfaz;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
