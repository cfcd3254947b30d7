package com.fennenex.busevents.team;

/**
 * The Team tab is shown: it refreshes.
 */
public class UpdateTeam {
}
