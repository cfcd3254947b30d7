package com.fennenex.core.fans.mvp.model.requests;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.SerializedName;

/**
 * Another player's team as the fans lists show it: who they are, their best footballer and, for
 * an invitation, its state.
 */
public class ReceivedRequest {
    /**
     * Keys are the server's JSON names: renaming a Java field is harmless, but changing a key
     * string stops that field being read.
     */
    @SerializedName("id") private int id;
    @SerializedName("server") private String server;
    @SerializedName("nombre") private String name;
    @SerializedName("nivel") private int level;
    @SerializedName("id_franquicia") private int franchiseId;
    @SerializedName("player") private Footballer footballer;
    /**
     * 0 pending, 1 rejected, any other value accepted.
     */
    @SerializedName("estado") private int status;

    public int getId() {
        return id;
    }

    public String getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public Footballer getFootballer() {
        return footballer;
    }

    /**
     * Test for 0 and 1 only; any other value counts as accepted.
     */
    public int getStatus() {
        return status;
    }
}
