package com.fennenex.model.ftblink;

/**
 * What following a link does.
 */
public interface FTBAction {
    /**
     * Called once the link is followed, with that link's data.
     */
    void execute(FTBLinkData data);
}
