/*
 * Callbacks the fans adapters use to pass user actions to their host: open a team or a player, or
 * accept or reject a request.
 */
package com.fennenex.core.fans.adapters.listeners;

import com.fennenex.data.footballer.Footballer;

public interface FansAdapterListener
{
	void loadTeamView(int teamId, int userId, String server);
    void loadPlayerView(Footballer footballer, int teamId);
    void onAcceptRequestButtonClick(String userId, String server);
    void onRejectButtonClick(String userId, String server);
}
