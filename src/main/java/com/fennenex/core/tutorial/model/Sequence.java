package com.fennenex.core.tutorial.model;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * A tutorial: its steps in order, the step the player is on, the level from which it runs by
 * itself, and whether it is done, kept in the preferences so that it stays done.
 */
public class Sequence {
    private final SequenceType type;
    private final List<Step> steps;
    private final SharedPreferences preferences;
    private int minLevel;
    /**
     * Kept only in memory, so a new Sequence, as init makes, starts at step 0. Only the done state
     * is stored.
     */
    private int currentStep;

    public Sequence(SequenceType type, int minLevel, SharedPreferences preferences, Step... steps) {
        this.type = type;
        this.minLevel = minLevel;
        this.preferences = preferences;
        this.steps = Arrays.asList(steps);
    }

    public SequenceType getType() {
        return type;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * The step the player is on; null once past the last one.
     */
    public Step getCurrentStep() {
        // Once past the last step, this stays null however many times moveToNextStep runs.
        return currentStep < steps.size() ? steps.get(currentStep) : null;
    }

    public void moveToNextStep() {
        currentStep++;
    }

    public boolean isDone() {
        // apply writes in the background, but the preferences return the new value at once.
        return preferences.getBoolean(doneKey(), false);
    }

    public void setDone() {
        preferences.edit().putBoolean(doneKey(), true).apply();
    }

    public void resetDone() {
        // The sequence becomes pending again if the server still lists it.
        preferences.edit().remove(doneKey()).apply();
    }

    private String doneKey() {
        // One key per type, for example "tutorial_done_BANK". Renaming a type loses its done flag.
        return "tutorial_done_" + type.name();
    }
}
