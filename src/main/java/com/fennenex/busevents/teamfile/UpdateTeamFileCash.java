package com.fennenex.busevents.teamfile;

/**
 * The player's cash changed: the team file shows it anew.
 */
public class UpdateTeamFileCash {
}
