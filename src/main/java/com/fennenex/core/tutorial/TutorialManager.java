package com.fennenex.core.tutorial;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.model.SequenceType;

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

    public boolean hasUndoneSequence(SequenceType sequenceType) {
        return getTutorialFragment(sequenceType) != null;
    }

    /**
     * The screen of the first pending tutorial, or null when none is pending.
     */
    public CommonFragment getTutorialFragment() {
        return null;
    }

    /**
     * The screen of the given tutorial, or null when it is not pending.
     */
    public CommonFragment getTutorialFragment(SequenceType sequenceType) {
        return null;
    }
}
