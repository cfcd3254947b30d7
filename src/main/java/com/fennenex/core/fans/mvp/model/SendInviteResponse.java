/*
 * Reply to sending an invite; SendInviteImpl parses the server text into it.
 */
package com.fennenex.core.fans.mvp.model;

public class SendInviteResponse extends LoadFansDataResponse {}
