/*
 * Contract for an asynchronous deposit: execute takes an amount, or ALL_CASH (-1) to deposit
 * everything, and the callback receives the resulting BankConfiguration.
 */
package com.fennenex.core.bank.interactor;

import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.executor.Interactor;

public interface DepositOnBank extends Interactor {
    int ALL_CASH = -1;

    interface DepositOnBankCallback extends Callback {
        void onDepositedOnBank(BankConfiguration bankConfiguration);
    }

    void execute(int depositAmount, DepositOnBankCallback callback);
}
