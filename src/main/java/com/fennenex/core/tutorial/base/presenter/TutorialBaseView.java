package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BaseView;

/**
 * What every tutorial shows: the employee's message, with a button to read on when the step is a
 * message, or an arrow at what the player is to touch, such as a tab of the tab bar.
 */
public interface TutorialBaseView extends BaseView {
    /**
     * The tabs' places in the tab bar.
     */
    int TAB_HOME = 0;
    /**
     * Positions in the TabWidget, counted from 0. Step's tab bar numbers count from 1, so tab bar
     * 4 is TAB_FINANCES.
     */
    int TAB_TEAM = 2;
    int TAB_FINANCES = 3;

    /**
     * A message step shows the button to read on; any other step shows the arrow, which the
     * step then points.
     */
    void showMessage(String message, boolean isMessageStep);

    /**
     * Points the arrow at the tab (by its place in the tab bar) and lets a touch on it through.
     */
    void moveArrowToTab(int tabIndex);
}
