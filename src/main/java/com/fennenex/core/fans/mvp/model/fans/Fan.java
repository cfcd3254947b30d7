package com.fennenex.core.fans.mvp.model.fans;

import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;

/**
 * A player who is one of the player's fans; a row of the same shape as an invitation.
 */
public class Fan extends ReceivedRequest {
}
