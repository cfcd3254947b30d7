/*
 * Holds one player's data as read from JSON through Gson field mappings, plus a few derived
 * values. Time-based getters count down from the seconds the server sent, using lastUpdate as the
 * starting point, so each call returns the time left at that moment. getStatusType also advances
 * an improving player: once the countdown reaches zero it raises level by one and switches to
 * IDLE. isBidFinished combines the limited type, units and the same countdown to decide whether
 * bidding is over.
 */
package com.fennenex.data.footballer;

import com.fennenex.data.Config;
import com.fennenex.data.footballer.fusioninfo.FusionInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Footballer implements Serializable {

    private static final long serialVersionUID = 2405778406079474153L;
    @Expose private int id;
    @Expose @SerializedName("nombre") private String name;
    @Expose @SerializedName("apodo") private String nickname;
    @Expose @SerializedName("apellidos") private String lastName;
    @Expose @SerializedName("birthDate") private String dateOfBirth;
    @Expose @SerializedName("altura") private int height;
    @Expose private String weight;
    @Expose @SerializedName("foot") private FootType footType;
    @Expose @SerializedName("posicion") private PositionType positionType;
    @Expose @SerializedName("id_pos_campo") private int fieldPositionId;
    @Expose @SerializedName("rango") private int range;
    @Expose @SerializedName("pais") private String country;
    @Expose @SerializedName("fantasy_ptos_anterior") private int previousPoints;
    @Expose @SerializedName("convocado") private StatusType statusType;
    @Expose @SerializedName("id_equipo_real") private int realTeamId;
    @Expose @SerializedName("precio_actual") private int currentPrice;
    @Expose @SerializedName("precio_siguiente") private int nextPrice;
    @Expose @SerializedName("ptos_booster") private int boosterPoints;
    @Expose @SerializedName("nivel") private int level;
    @Expose @SerializedName("clausula") private int clause;
    @Expose @SerializedName("estado_puja") private BidStatus bidStatus;
    @Expose @SerializedName("precio") private int price;
    @Expose @SerializedName("escudos") private int coins;
    @Expose @SerializedName("escudos_sin") private int baseCoins;
    @Expose @SerializedName("limited") private LimitedType limitedType;
    /**
     * Countdown in seconds used instead of freeAgentsEndTime for limited players; getLimitedTime
     * returns it raw, without the elapsed-time deduction.
     */
    @Expose @SerializedName("fecha_limited") private int limitedTime;
    @Expose @SerializedName("ptos_partido") private int matchPoints;
    @Expose @SerializedName("ptos_partido_original") private int originalMatchPoints;
    @Expose @SerializedName("ptos_level") private int levelPoints;
    /**
     * Seconds left on the free-agent auction when the data was received; it is read through
     * getFreeAgentsEndTime.
     */
    @Expose @SerializedName("fin_subasta") private int freeAgentsEndTime;
    /**
     * Seconds left on the improvement when received; getImproveCountdown subtracts the time
     * elapsed since lastUpdate.
     */
    @Expose @SerializedName("countdown_mejora") private int improveCountdown;
    @Expose @SerializedName("posicion_mejorando") private int improvePosition;
    @Expose @SerializedName("unidades") private int units;
    @Expose @SerializedName("act_data") private String updateData;
    @Expose @SerializedName("updatedAt") private String modificationDate;
    @Expose @SerializedName("tiempo_mejora") private int improveTotalTime;
    @Expose @SerializedName("fusion_info") private FusionInfo fusionInfo;
    @Expose @SerializedName("leyenda") private int legend;
    @Expose @SerializedName("id_planet") private int planetId;

    /**
     * Creation time in milliseconds; every countdown getter subtracts the whole seconds elapsed
     * since then.
     */
    private long lastUpdate = System.currentTimeMillis();

    public int getRealTeamId() {
        return realTeamId;
    }

    /**
     * Sum of match, level and booster points, e.g. 10 + 5 + 3 gives 18.
     */
    public int getPlayerValue(){
        return matchPoints+levelPoints+boosterPoints;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public FootType getFootType() {
        // A missing foot value is read as right-footed.
        return footType == null? FootType.RIGHT_FOOTED : footType;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public int getClause() {
        return clause;
    }

    public int getFieldPositionId() {
        return fieldPositionId;
    }

    public StatusType getStatusType() {

        // A missing status is reported as UNKNOWN rather than null.
        if(statusType == null){
            return StatusType.UNKNOWN;
        }else {

            switch (statusType) {
                case IMPROVING:
                    // The level is raised only here and the status is saved as IDLE at once, so
                    // later calls fall through and return IDLE without raising it again.
                    if (getImproveCountdown() == 0) {
                        level += 1;
                        statusType = StatusType.IDLE;
                        return StatusType.IDLE;
                    }
            }
        }
        return statusType;
    }

    public void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }

    public String getCountry() {
        return country;
    }

    public int getImprovePosition() {
        return improvePosition;
    }



    public int getCoins() {
        return coins;
    }

    public int getRange() {
        return range;
    }

    public int getImproveCountdown() {
        // E.g. improveCountdown 120 seen 50 s after creation leaves 70; seen 200 s after, it is
        // clamped to 0.
        int elapsedSeconds = (int)((System.currentTimeMillis() - lastUpdate) / 1000);
        int newImproving = improveCountdown - elapsedSeconds;
        if (newImproving <= 0) newImproving = 0;
        return newImproving;
    }

    public boolean isCalledUp(){
        // Compares with the stored field directly, so it skips the IMPROVING check done in
        // getStatusType.
        return StatusType.CALLED_UP == statusType;
    }

    public String getLastName() {
        return lastName;
    }


    public int getImproveTotalTime(){
        return improveTotalTime;
    }


    public LimitedType getLimitedType() {
        return limitedType;
    }

    public int getBoosterPoints() {
        return boosterPoints;
    }

    public int getMatchPoints() {
        return matchPoints;
    }

    public void setMatchPoints(int matchPoints) {
        this.matchPoints = matchPoints;
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public void setLevelPoints(int levelPoints) {
        this.levelPoints = levelPoints;
    }

    public int getFreeAgentsEndTime() {
        int elapsedSeconds = (int)((System.currentTimeMillis() - lastUpdate) / 1000);
        // Any non-null type other than NOT_LIMITED counts as limited, so both LIMITED and
        // PLAYER_OF_THE_DAY use limitedTime.
        boolean isLimitedPlayer = limitedType != null  && LimitedType.NOT_LIMITED != limitedType;
        // E.g. a LIMITED player with limitedTime 300 seen 100 s after creation has 200 s left; a
        // non-limited one counts down freeAgentsEndTime instead.
        int newEndTime = (isLimitedPlayer? limitedTime : freeAgentsEndTime) - elapsedSeconds;
        if (newEndTime <= 0) newEndTime = 0;
        return newEndTime;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public BidStatus getBidStatus() {
        return bidStatus;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBidFinished(){
        boolean isCountdownFinished;
        // A LIMITED player with units left, or a player of the day, keeps the bid open regardless
        // of time.
        boolean isUnitsLimitedPlayer = limitedType == LimitedType.LIMITED && units != 0;
        boolean isPlayerDeLaDia = limitedType == LimitedType.PLAYER_OF_THE_DAY;

        //Los minutos para el limited y freeAgent empiezan por igual.
        // El limited puede tener unidades o no
        isCountdownFinished = !(isUnitsLimitedPlayer || getFreeAgentsEndTime() > 0 || isPlayerDeLaDia);
        return isCountdownFinished;
    }
    public int getBaseCoins() {
        return baseCoins;
    }

    public int getLimitedTime() {
        return limitedTime;
    }

    public int getNextPrice() {
        return nextPrice;
    }

    public String obtainTeamName(){
        // Looks the team up in the shared config map, keyed by realTeamId as text; an absent map
        // or key leaves the empty name.
        String teamName = "";
        if(Config.config_todos_equipos != null && Config.config_todos_equipos.containsKey(realTeamId+""))
            teamName = Config.config_todos_equipos.get(realTeamId+"").nombre;

        return teamName;
    }

    public int getPreviousPoints() {
        return previousPoints;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public JSONObject getUpdateData() {
        // A null or malformed act_data value yields an empty JSONObject, so callers never get
        // null.
        JSONObject data = new JSONObject();
        try {
            if (updateData != null) data = new JSONObject(updateData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
      return data;
    }

    public boolean isLegend(){
        // Only the value 1 marks a legend; 0 or any other number does not.
        return legend == 1;
    }

    public int getPlanetId() {
        return planetId;
    }

    public void setPlanetId(int planetId) {
        this.planetId = planetId;
    }

    public FusionInfo getFusionInfo() {
        return fusionInfo;
    }

    public void setFusionInfo(FusionInfo fusionInfo) {
        this.fusionInfo = fusionInfo;
    }

    public int getOriginalMatchPoints() {
        return originalMatchPoints;
    }
}
