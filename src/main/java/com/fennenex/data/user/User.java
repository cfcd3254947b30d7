package com.fennenex.data.user;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The player, as the server's "usuario" object describes them.
 */
public class User {
    @SerializedName("id") private int id;
    @SerializedName("nivel") private int level;
    @SerializedName("pais") private String country;
    @SerializedName("id_planet") private int planetId;
    /**
     * The planet just reached, present only in the answer that raised it.
     */
    @SerializedName("planet_level_up") private Integer planetLevelUp;
    @SerializedName("plantilla") private List<Footballer> footballers = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getCountry() {
        return country;
    }

    public int getPlanetId() {
        return planetId;
    }

    public Integer getPlanetLevelUp() {
        return planetLevelUp;
    }

    public Roster getRoster() {
        return new Roster(footballers);
    }
}
