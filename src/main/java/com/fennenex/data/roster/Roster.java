package com.fennenex.data.roster;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's footballers.
 */
public class Roster {
    private final List<Footballer> footballers;

    public Roster(List<Footballer> footballers) {
        // Keeps the list given, without copying it. From User, changes through getFootballers
        // reach the player's own list.
        this.footballers = footballers;
    }

    public List<Footballer> getFootballers() {
        return footballers;
    }

    /**
     * Null when the roster has no footballer with that id.
     */
    public Footballer getFootballerById(int id) {
        for (Footballer footballer : footballers) {
            // With duplicate ids, the first in roster order wins.
            if (footballer.getId() == id) return footballer;
        }
        return null;
    }

    /**
     * The footballers doing that, in roster order. Reading a status ends an improvement whose time
     * is up, so such a footballer counts as idle.
     */
    public List<Footballer> getFootballersByStatus(StatusType statusType) {
        List<Footballer> found = new ArrayList<>();
        for (Footballer footballer : footballers) {
            if (footballer.getStatusType() == statusType) found.add(footballer);
        }
        // Empty, never null, when none match.
        return found;
    }
}
