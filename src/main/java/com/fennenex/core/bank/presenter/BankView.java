/*
 * Calls the bank presenter makes on its screen: cash labels, confirmation and error alerts,
 * reading typed amounts, clearing inputs, tutorials and ads.
 */
package com.fennenex.core.bank.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.presenter.BaseView;

public interface BankView extends BaseView {
    void updateCashInfo(String savedDeposit, String userCash);
    void showConfirmationAlert(String message, Runnable okAction);
    void hideConfirmationAlert();
    int getDepositAmount();
    int getWithdrawAmount();
    void cleanViews();
    void showBankError(String message);
    void launchTutorial(CommonFragment newFragment);
    void loadAd(AdLocation location);
}
