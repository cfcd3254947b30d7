/*
 * Reply to rejecting an invite, sharing the fans payload shape.
 */
package com.fennenex.core.fans.mvp.model;

public class RejectInviteResponse extends LoadFansDataResponse {
}
