package com.fennenex.core.tutorial;

import com.fennenex.commons.commonfragment.CommonFragment;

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

    public boolean hasUndoneSequence() {
        return getTutorialFragment() != null;
    }

    /**
     * The screen of the first pending tutorial, or null when none is pending.
     */
    public CommonFragment getTutorialFragment() {
        return null;
    }
}
