package com.fennenex.data.employees;

import com.fennenex.data.Config;
import com.google.gson.annotations.SerializedName;

/**
 * One of the player's staff, as the server sends it.
 */
public class Employee {
    @SerializedName("nombre") private String nombre;
    @SerializedName("imagen") private String imagen;
    @SerializedName("mejorable") private int mejorable;

    public String getNombre() {
        return nombre;
    }

    /**
     * The picture of the employee in one of its poses, numbered from 1.
     */
    public String getImageUrlForPose(int pose) {
        // Image "coach" at pose 2 gives "coach_pose2.png" through the CDN.
        return Config.cdn.getUrl(imagen + "_pose" + pose + ".png");
    }

    /**
     * True while a better employee can be hired for this job.
     */
    public boolean isMejorable() {
        // Any other value, including a missing one (0), reads as false.
        return mejorable == 1;
    }
}
