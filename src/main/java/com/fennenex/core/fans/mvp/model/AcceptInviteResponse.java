/*
 * Reply to accepting an invite, carrying the same fans payload.
 */
package com.fennenex.core.fans.mvp.model;

public class AcceptInviteResponse extends LoadFansDataResponse {}
