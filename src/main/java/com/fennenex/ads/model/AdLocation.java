package com.fennenex.ads.model;

/**
 * The screens that show a banner; the ids are the server's.
 */
public enum AdLocation {
    UNKNOWN("unknown"), BANK("bank"), FANS("fans"), MATCHES("matches"), MORE("more");

    private final String id;

    AdLocation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * An unknown id gives UNKNOWN.
     */
    public static AdLocation getAdLocation(String id) {
        // A null or unrecognised id gives UNKNOWN. Several unknown names from the server all land
        // on UNKNOWN.
        for (AdLocation adLocation : values()) {
            if (adLocation.id.equals(id)) return adLocation;
        }
        return UNKNOWN;
    }
}
