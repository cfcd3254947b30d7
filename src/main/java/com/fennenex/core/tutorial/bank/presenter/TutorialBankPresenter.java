package com.fennenex.core.tutorial.bank.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

/**
 * Presenter contract for the bank tutorial, adding bank-click and deposit-all-confirmed callbacks
 * to the base presenter's native events.
 */
public interface TutorialBankPresenter extends TutorialBasePresenter {
    // eventos nativos
    void onBankClicked(boolean hasBeenTouched);
    void onDepositAllConfirmed();

    @Override
    void onFinancesClicked(boolean hasBeenTouched);
}
