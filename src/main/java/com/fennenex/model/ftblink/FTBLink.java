package com.fennenex.model.ftblink;

/**
 * A place in the game that a message or link leads to, by the id the server uses.
 */
public enum FTBLink {
    NONE(0),
    /**
     * Only closes what shows the link.
     */
    CLOSE(-1),
    BANK(1);

    /**
     * The server's id. Each must be unique, since the lookup returns the first match.
     */
    private final int id;

    FTBLink(int id) {
        this.id = id;
    }

    /**
     * An unknown id leads nowhere.
     */
    public static FTBLink getFTBLink(int id) {
        for (FTBLink link : values()) {
            if (link.id == id) return link;
        }
        return NONE;
    }
}
