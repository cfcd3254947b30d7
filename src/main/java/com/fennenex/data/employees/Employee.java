package com.fennenex.data.employees;

import com.fennenex.data.Config;
import com.google.gson.annotations.SerializedName;

/**
 * One of the player's employees, as the server's "empleados" describe them.
 */
public class Employee {
    @SerializedName("imagen") private String image;

    /**
     * The employee's picture in one of their poses, from the CDN.
     */
    public String getImageUrlForPose(int pose) {
        return Config.cdn.getUrl("empleados." + image + "_" + pose + ".png");
    }
}
