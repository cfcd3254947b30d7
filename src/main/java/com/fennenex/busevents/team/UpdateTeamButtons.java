package com.fennenex.busevents.team;

/**
 * The player's data changed: the Team tab refreshes its entries.
 */
public class UpdateTeamButtons {
}
