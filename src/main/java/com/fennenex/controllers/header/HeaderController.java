package com.fennenex.controllers.header;

/**
 * Keeps the header that shows the player's resources up to date.
 */
public class HeaderController {
    private static final HeaderController INSTANCE = new HeaderController();

    public static HeaderController getInstance() {
        return INSTANCE;
    }

    public void update() {
    }
}
