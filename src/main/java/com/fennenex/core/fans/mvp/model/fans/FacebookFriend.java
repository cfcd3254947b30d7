package com.fennenex.core.fans.mvp.model.fans;

import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;

/**
 * A fan who is also one of the player's Facebook friends; a row of the same shape as a fan.
 */
public class FacebookFriend extends ReceivedRequest {
}
