package com.fennenex.model.ftblink;

/**
 * Resolves a link into the action that follows it.
 */
public class FTBLinkHandler {

    /**
     * NONE and CLOSE lead nowhere: what showed the link has already closed.
     */
    public FTBAction getFTBAction(FTBLink ftbLink) {
        return new FTBAction() {
            @Override
            public void execute(FTBLinkData data) {
            }
        };
    }
}
