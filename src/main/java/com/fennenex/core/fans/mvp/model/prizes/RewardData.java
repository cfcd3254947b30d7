/*
 * Details of a prize reward as mapped by Gson: id, name, image string, number of valid matches,
 * position, team value and type. Each has a plain getter and setter.
 */
package com.fennenex.core.fans.mvp.model.prizes;

import com.google.gson.annotations.SerializedName;

public class RewardData {
    /**
     * Mapped from a JSON key named "id", since it has no annotation.
     */
    private int id;
    @SerializedName("nombre")
    private String name;
    @SerializedName("imagen")
    private String image;
    @SerializedName("partidos_valido")
    private int validMatches;
    /**
     * Numeric fields default to 0 when their key is missing from the reply.
     */
    @SerializedName("posicion")
    private int position;
    @SerializedName("team_value")
    private int teamValue;
    /**
     * Kept as a raw int; this class gives no meaning to particular type values.
     */
    @SerializedName("tipo")
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValidMatches() {
        return validMatches;
    }

    public void setValidMatches(int validMatches) {
        this.validMatches = validMatches;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
