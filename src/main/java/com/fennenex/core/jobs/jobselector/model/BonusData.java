package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.data.Config;
import com.google.gson.annotations.SerializedName;

/**
 * One of a job's rewards, as the server sends it: its kind, the text it shows and its picture.
 */
public class BonusData {
    /**
     * Job picks Equipment over this class when this is Equipment.TYPE.
     */
    @SerializedName("tipo") private int type;
    @SerializedName("nombre") private String name;
    @SerializedName("imagen") private String image;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageUri() {
        // image is a name on the CDN; Config.cdn turns it into a full URL.
        return Config.cdn.getUrl(image);
    }
}
