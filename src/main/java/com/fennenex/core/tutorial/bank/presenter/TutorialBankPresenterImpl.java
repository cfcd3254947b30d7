package com.fennenex.core.tutorial.bank.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

/**
 * Presenter that drives the bank tutorial: initialize loads the current step, and doActionStep
 * either places an arrow on the current screen or sends the user toward Finances, skipping steps
 * whose target screen is already showing. Bank and finances clicks advance the sequence and close
 * the tutorial only when the real button handled the touch; a deposit-all confirmation advances
 * and loads the next step.
 */
public class TutorialBankPresenterImpl extends TutorialBasePresenterImpl implements TutorialBankPresenter {

    private TutorialBankView view;

    public TutorialBankPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();

        // Must follow super.initialize and precede loadStep, because action steps call methods on
        // this field.
        this.view = (TutorialBankView)super.view;

        loadStep();
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 puts the arrow on the current screen; otherwise the user is led to
        // Finances unless already there or on Bank, in which case the step is skipped and the next
        // one loaded.
        int tabbar = sequence.getCurrentStep().getTabbar();
        if(tabbar == 0)
            placeArrow();
        else{
            if(view.hasToMoveArrowToFinances())
                moveArrowToFinances();
            else{
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    protected void doMessageStepActions() {

    }

    private void placeArrow(){
        int indexStep = sequence.getCurrentStep().getIndex();
        // Step 3 is skipped when Bank is already showing; step 5 targets deposit-all; any other
        // index does nothing here.
        if(indexStep == 3){//conf touch
            if(view.hasToMoveArrowToBank()){
                view.moveArrowToBankButton();
                view.configBankButton();
            }else{
                sequence.moveToNextStep();
                loadStep();
            }
        }else if(indexStep == 5) { //conf touch
            view.moveArrowToDepositAllButton();
            view.configDepositAllButton();
        }
    }

    //region eventos nativos
    @Override
    public void onFinancesClicked(boolean hasBeenTouched) {
        // A touch the finances button did not handle is ignored, leaving the step as it was.
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onTeamClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onBankClicked(boolean hasBeenTouched) {
        if(hasBeenTouched) {
            nextStepOrSequence();
            navigator.closeTutorial();
        }
    }

    @Override
    public void onHomeClicked(boolean hasBeenTouched) {

    }

    @Override
    public void onDepositAllConfirmed() {
        nextStepOrSequence();
        loadStep();
    }
    //endregion
}
