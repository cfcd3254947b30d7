package com.fennenex.data.user;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The player, as the server's "usuario" object describes them.
 */
public class User {
    @SerializedName("id") private int id;
    @SerializedName("nombre") private String name;
    @SerializedName("nombre_equipo") private String teamName;
    @SerializedName("nivel") private int level;
    @SerializedName("cash") private int cash;
    /**
     * The coins are the server's "escudos".
     */
    @SerializedName("escudos") private int coins;
    @SerializedName("energia") private int energy;
    @SerializedName("energia_maxima") private int maxEnergy;
    @SerializedName("valor_equipo") private int teamValue;
    @SerializedName("facebook_conectado") private boolean facebookConnected;
    @SerializedName("id_franquicia") private int franchiseId;
    @SerializedName("mensajes_no_leidos") private int unreadMessagesCount;
    @SerializedName("peticiones_socios") private int fansRequestsNumber;
    @SerializedName("compras_mercado_terminadas") private int finishedPlayerMarketBuyNumber;
    @SerializedName("ventas_mercado_terminadas") private int finishedPlayerMarketSellNumber;
    @SerializedName("pais") private String country;
    /**
     * The code other players give to invite this player as their fan.
     */
    @SerializedName("codigo_socio") private String fanCode;
    /**
     * The balances before the last update of the player.
     */
    private transient OldUserValues oldUserValues;
    @SerializedName("id_planet") private int planetId;
    /**
     * The planet just reached, present only in the answer that raised it.
     */
    @SerializedName("planet_level_up") private Integer planetLevelUp;
    /**
     * Kept when an answer omits "plantilla". One that sends it replaces the whole list.
     */
    @SerializedName("plantilla") private List<Footballer> footballers = new ArrayList<>();
    /**
     * The tutorial sequences the player has yet to go through, by SequenceType name.
     */
    @SerializedName("tutoriales_pendientes") private List<String> pendingTutorials = new ArrayList<>();
    /**
     * The jobs the team can take on, or the one under way.
     */
    @SerializedName("trabajos") private JsonArray jobs = new JsonArray();
    /**
     * When this state of the player arrived; the jobs' times left count from here.
     */
    private transient long receivedAt = System.currentTimeMillis();
    /**
     * What each way of signing in (anonymous, Facebook, account) rewards, and whether it is done.
     */
    @SerializedName("conexiones") private UserConnectionInfo connectionInfo;
    /**
     * Set when the home screen must reload the player's data from the server.
     */
    private boolean forceRefreshHome;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getLevel() {
        return level;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        // Only the local copy changes. It outlasts updates until an answer sends "cash".
        this.cash = cash;
    }

    public int getCoins() {
        return coins;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public boolean isFacebookConnected() {
        return facebookConnected;
    }

    /**
     * The club the game is dressed in.
     */
    public int getFranchiseId() {
        return franchiseId;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        // Like setCash, this holds until an answer sends "mensajes_no_leidos".
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public String getFanCode() {
        return fanCode;
    }

    public OldUserValues getOldUserValues() {
        return oldUserValues;
    }

    void setOldUserValues(OldUserValues oldUserValues) {
        this.oldUserValues = oldUserValues;
    }

    public int getFansRequestsNumber() {
        return fansRequestsNumber;
    }

    public int getFinishedPlayerMarketBuyNumber() {
        return finishedPlayerMarketBuyNumber;
    }

    public int getFinishedPlayerMarketSellNumber() {
        return finishedPlayerMarketSellNumber;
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

    public UserConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setForceRefreshHome(boolean forceRefreshHome) {
        this.forceRefreshHome = forceRefreshHome;
    }

    public Roster getRoster() {
        // A new wrapper over the same live list on each call.
        return new Roster(footballers);
    }

    public List<String> getPendingTutorials() {
        return pendingTutorials;
    }

    public JobsManager getJobsManager() {
        return new JobsManager(jobs, receivedAt);
    }
}
