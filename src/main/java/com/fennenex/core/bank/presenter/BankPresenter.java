/*
 * Bank screen actions: deposit a typed amount, deposit all cash, or withdraw.
 */
package com.fennenex.core.bank.presenter;

import com.fennenex.presenter.BasePresenter;

public interface BankPresenter extends BasePresenter {
    void depositAmount();
    void depositAll();
    void withdrawAmount();
}
