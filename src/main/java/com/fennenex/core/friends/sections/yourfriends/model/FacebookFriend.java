package com.fennenex.core.friends.sections.yourfriends.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Facebook friend who plays the game, known by their player id.
 */
public class FacebookFriend {
    /**
     * The player id that SendRequestImpl joins into its ids field.
     */
    @SerializedName("id") private int id;

    public int getId() {
        return id;
    }
}
