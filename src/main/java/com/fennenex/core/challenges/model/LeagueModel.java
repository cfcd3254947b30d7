package com.fennenex.core.challenges.model;

/**
 * A group of rivals to challenge, as the configuration lists them: a league group, or a single
 * team when its id is its licence.
 */
public class LeagueModel {
    /**
     * There are no setters; both fields stay 0 unless filled from outside the class.
     */
    private int id;
    private int licencia;

    public int getId() {
        return id;
    }

    public int getLicencia() {
        return licencia;
    }

    /**
     * The id, as the server is asked for the group's rivals.
     */
    @Override
    public String toString() {
        // Changing this changes the group the server is asked for.
        return String.valueOf(id);
    }
}
