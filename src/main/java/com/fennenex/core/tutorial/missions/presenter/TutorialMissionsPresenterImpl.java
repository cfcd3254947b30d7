/*
 * Drives the missions tutorial one step at a time. After initialize loads the current step,
 * doActionStep uses the step's tabbar and index to decide whether the view should point its arrow
 * at the mission icon or at home, or whether the step is skipped by advancing the sequence and
 * loading again. A mission icon click, or a home click that came from a touch, advances through
 * nextStepOrSequence and then closes the tutorial through the navigator.
 */
package com.fennenex.core.tutorial.missions.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialMissionsPresenterImpl extends TutorialBasePresenterImpl implements TutorialMissionsPresenter {

    private TutorialMissionsView view;

    public TutorialMissionsPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The cast runs after super.initialize. It throws ClassCastException if the base view is
        // not a TutorialMissionsView.
        view = (TutorialMissionsView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 means the arrow is placed on the current screen. Any other value points
        // the arrow home when the view asks for it, and otherwise skips this step.
        int tabbar = sequence.getCurrentStep().getTabbar();
        if (tabbar == 0) {
            placeArrow();
        } else if (view.hasToMoveArrowToHome()) {
            moveArrowToHome();
        } else {
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {

    }

    private void placeArrow() {
        int index = sequence.getCurrentStep().getIndex();
        // Only step index 4 acts. For any other index on tabbar 0 this does nothing, and the
        // sequence stays where it is.
        if (index == 4) {
            if (view.hasToMoveArrowToMissionIcon()) {
                view.moveArrowToMissionIcon();
                view.configMissionButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {
        // The current sequence's done state is reset on every home click, even an untouched one
        // that does not advance.
        TutorialManager.getInstance().getCurrentSequence().resetDone();
        goToNextStepIfPossible(hasBeenTouched);
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onMissionIconClicked(boolean hasBeenTouched) {
        // Unlike home, this advances and closes whether or not the click was touch-driven.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    /**
     * Untouched (programmatic) clicks are ignored here, so the tutorial stays open.
     */
    private void goToNextStepIfPossible(boolean hasBeenTouched) {
        if (hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }
}
