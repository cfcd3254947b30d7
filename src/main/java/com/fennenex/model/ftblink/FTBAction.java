package com.fennenex.model.ftblink;

/**
 * What following an in-game link does.
 */
public interface FTBAction {
    void execute(FTBLinkData data);
}
