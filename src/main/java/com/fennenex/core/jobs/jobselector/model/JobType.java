package com.fennenex.core.jobs.jobselector.model;

/**
 * The kinds of job, numbered from 1 by the server; THREE is the variable job, whose length the
 * player picks.
 */
public enum JobType {
    /**
     * The order sets the server ids; reordering the constants changes them.
     */
    ONE, TWO, THREE;

    /**
     * The type the server numbers so; null for any other number.
     */
    public static JobType fromId(int id) {
        // E.g. 3 gives THREE; 0 or 4 give null.
        return id >= 1 && id <= values().length ? values()[id - 1] : null;
    }

    public int getId() {
        // Inverse of fromId: ONE is 1.
        return ordinal() + 1;
    }
}
