package com.fennenex.model.ftblink;

import com.fennenex.model.ftblink.actions.BankActionImpl;

/**
 * Resolves a link into the action that follows it.
 */
public class FTBLinkHandler {

    /**
     * NONE and CLOSE lead nowhere: what showed the link has already closed.
     */
    public FTBAction getFTBAction(FTBLink ftbLink) {
        switch (ftbLink) {
            case BANK:
                return new BankActionImpl();
            // Covers NONE, CLOSE and any constant without its own case, with an action that does
            // nothing.
            default:
                return new FTBAction() {
                    @Override
                    public void execute(FTBLinkData data) {
                    }
                };
        }
    }
}
