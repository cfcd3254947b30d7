package com.fennenex.view.leaguebanner.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the player's last league season ended: where, the prize ("giftType=amount", empty when
 * none or once collected) and where the player competes next (0 for no change).
 */
public class LastSeasonInfo {
    /**
     * Gson fills the fields by these server keys. Fields may be renamed, but the names must match
     * what the server sends.
     */
    @SerializedName("id_temporada") private String seasonId;
    @SerializedName("id_planet") private int planetId;
    @SerializedName("posicion") private int position;
    @SerializedName("division") private int division;
    @SerializedName("siguiente_division") private int nextDivision;
    @SerializedName("siguiente_planeta") private int nextPlanet;
    @SerializedName("premio") private String reward;

    public String getSeasonId() {
        return seasonId;
    }

    public int getPlanetId() {
        return planetId;
    }

    public int getPosition() {
        return position;
    }

    public int getDivision() {
        return division;
    }

    public int getNextDivision() {
        return nextDivision;
    }

    public int getNextPlanet() {
        return nextPlanet;
    }

    public String getReward() {
        return reward;
    }

    /**
     * Changes only this object; the league JSON in LeaguesInfo keeps the prize it had.
     */
    public void setReward(String reward) {
        this.reward = reward;
    }
}
