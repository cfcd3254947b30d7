package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.data.footballer.PositionType;
import com.google.gson.annotations.SerializedName;

/**
 * A reward that is a piece of equipment: the team value it adds, for how many matches, and the
 * position it is for.
 */
public class Equipment extends BonusData {
    /**
     * The bonus type of an equipment.
     */
    public static final int TYPE = 4;

    /**
     * Filled by Gson from the same bonus object as BonusData, only when its "tipo" equals TYPE.
     */
    @SerializedName("valor_equipo") private int teamValue;
    @SerializedName("partidos") private int matchesCount;
    @SerializedName("posicion") private PositionType position;

    public int getTeamValue() {
        return teamValue;
    }

    public int getMatchesCount() {
        return matchesCount;
    }

    public PositionType getPosition() {
        return position;
    }
}
