/*
 * Callback asking the host to show the invite dialog for an invite code.
 */
package com.fennenex.core.fans.adapters.listeners;

public interface InviteFacebookFriendsAdaperListener
{
    void displaySendInviteDialog(String inviteCode);
}
