/*
 * Contract for an asynchronous withdrawal of a given amount, with the updated BankConfiguration
 * returned through the callback.
 */
package com.fennenex.core.bank.interactor;

import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.executor.Interactor;

public interface Withdraw extends Interactor {

    interface WithdrawCallback extends Callback {
        void onWithdraw(BankConfiguration bankConfiguration);
    }

    void execute(int withdrawAmount, WithdrawCallback callback);
}
