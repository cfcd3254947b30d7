package com.fennenex.core.tutorial;

/**
 * The tutorials' state: which sequence is pending and whether a tutorial layer is on screen.
 */
public class TutorialManager {
    private static final TutorialManager INSTANCE = new TutorialManager();

    private boolean layerOnScreen;

    public static TutorialManager getInstance() {
        return INSTANCE;
    }

    public boolean hasLayerOnScreen() {
        return layerOnScreen;
    }
}
