package com.fennenex.data;

/**
 * Where the game's pictures are served: a picture's name after the CDN's base URL.
 */
public class Cdn {
    private final String baseUrl;

    public Cdn(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl(String name) {
        // No separator is added, so either the base or the name must carry the slash.
        return baseUrl + name;
    }
}
