package com.fennenex.core.tutorial.model;

import com.fennenex.data.Lang;

/**
 * One step of a tutorial sequence: a message the player reads on, or an action the player is
 * pointed at, on a tab of the tab bar (1 to 6) or, with tab bar 0, on the screen itself.
 */
public class Step {
    /**
     * In the sequences init sets up, this equals the step's position in its list.
     */
    private final int index;
    private final int tabbar;
    private final boolean message;
    private final String textKey;

    public Step(int index, int tabbar, boolean message, String textKey) {
        this.index = index;
        this.tabbar = tabbar;
        this.message = message;
        this.textKey = textKey;
    }

    public int getIndex() {
        return index;
    }

    public int getTabbar() {
        return tabbar;
    }

    public boolean isMessage() {
        return message;
    }

    /**
     * What the employee says at this step.
     */
    public String getText() {
        // Looked up on every call, from the tutorial group, in the current language.
        return Lang.get("tutorial", textKey);
    }
}
