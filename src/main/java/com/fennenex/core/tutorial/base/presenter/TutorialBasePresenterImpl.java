package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.Step;
import com.fennenex.presenter.BasePresenterImpl;

/**
 * Runs the current sequence step by step: a message step waits for the player to read on, an
 * action step is the tutorial's own; after the last step the sequence is done, the tutorial
 * closes and the link the game was opened with, if any, runs.
 */
public abstract class TutorialBasePresenterImpl extends BasePresenterImpl implements TutorialBasePresenter {
    protected TutorialNavigator navigator;
    protected Sequence sequence;
    private TutorialBaseView tutorialView;

    public TutorialBasePresenterImpl(TutorialNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void initialize() {
        tutorialView = (TutorialBaseView) view;
        // Taken once. It is null when no sequence is due, and loadStep then ends at once.
        sequence = TutorialManager.getInstance().getCurrentSequence();
    }

    protected void loadStep() {
        Step step = sequence == null ? null : sequence.getCurrentStep();
        // Either there is no sequence or the last step is past: end the sequence and close.
        if (step == null) {
            endSequence();
            return;
        }
        // The view is set for the step's kind before the step's own actions run, since those
        // actions may then point the arrow.
        tutorialView.showMessage(step.getText(), step.isMessage());
        if (step.isMessage()) {
            doMessageStepActions();
        } else {
            doActionStep();
        }
    }

    /**
     * Moves on to the next step; past the last one the sequence ends.
     */
    protected void nextStepOrSequence() {
        sequence.moveToNextStep();
        if (sequence.getCurrentStep() == null) {
            endSequence();
        }
    }

    private void endSequence() {
        // The sequence is marked done before the reward, and only if it is not done yet, so the
        // reward is given once even if the end is reached twice.
        if (sequence != null && !sequence.isDone()) {
            sequence.setDone();
            doRewardAction();
        }
        navigator.closeTutorial();
        onTutorialFinished();
    }

    protected void moveArrowToFinances() {
        tutorialView.moveArrowToTab(TutorialBaseView.TAB_FINANCES);
    }

    protected void moveArrowToHome() {
        tutorialView.moveArrowToTab(TutorialBaseView.TAB_HOME);
    }

    @Override
    public void onNextClicked() {
        // Advancing may end the sequence. loadStep then finds no step and reaches the end again,
        // and the done check keeps that from rewarding twice.
        nextStepOrSequence();
        loadStep();
    }

    @Override
    public void onTutorialException() {
        navigator.closeTutorial();
    }

    /**
     * What the sequence gives once done.
     */
    protected abstract void doRewardAction();

    protected abstract void doActionStep();

    protected abstract void doMessageStepActions();
}
