package com.fennenex.busevents.leagues;

/**
 * The league data has just been loaded again.
 */
public class UpdateLeague {
}
