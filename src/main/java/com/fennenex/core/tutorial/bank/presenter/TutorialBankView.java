package com.fennenex.core.tutorial.bank.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

/**
 * View contract the bank presenter calls: two screen queries, plus arrow placement and touch hooks
 * for the bank and deposit-all buttons.
 */
public interface TutorialBankView extends TutorialBaseView {
    boolean hasToMoveArrowToBank();
    boolean hasToMoveArrowToFinances();
    void moveArrowToBankButton();
    void configBankButton();

    void moveArrowToDepositAllButton();
    void configDepositAllButton();
}
