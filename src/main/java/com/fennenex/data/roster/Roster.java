package com.fennenex.data.roster;

import com.fennenex.data.footballer.Footballer;

import java.util.List;

/**
 * The player's footballers.
 */
public class Roster {
    private final List<Footballer> footballers;

    public Roster(List<Footballer> footballers) {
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
            if (footballer.getId() == id) return footballer;
        }
        return null;
    }
}
