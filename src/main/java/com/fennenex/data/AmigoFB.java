package com.fennenex.data;

import com.google.gson.annotations.SerializedName;

/**
 * A Facebook friend of the player who plays the game: their Facebook id, player id and name.
 */
public class AmigoFB {
    /**
     * Facebook ids are kept as strings, while the game's own id is a number.
     */
    @SerializedName("id_facebook") private String fb_id;
    @SerializedName("id") private int user_id;
    @SerializedName("nombre") private String nombre;

    public String getFb_id() {
        return fb_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * The player id, as lists of friends are sent to the server.
     */
    @Override
    public String toString() {
        return String.valueOf(user_id);
    }
}
