package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

/**
 * Registers the device for notifications and ads with the game server.
 */
public interface SaveDeviceToken extends Interactor {
    /**
     * The launcher calls it and goes straight on to sign-in, whatever its outcome.
     */
    void execute(Context context);
}
