package com.fennenex.data;

import com.google.gson.annotations.SerializedName;

/**
 * One of the player's Facebook friends who plays the game.
 */
public class AmigoFB {
    @SerializedName("id_facebook") private String fb_id;

    public String getFb_id() {
        return fb_id;
    }
}
