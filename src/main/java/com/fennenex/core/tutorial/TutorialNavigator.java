package com.fennenex.core.tutorial;

/**
 * What a tutorial's presenter may ask of the tutorial on screen.
 */
public interface TutorialNavigator {
    /**
     * Takes the tutorial off the screen, so the player can use the screen under it.
     */
    void closeTutorial();
}
