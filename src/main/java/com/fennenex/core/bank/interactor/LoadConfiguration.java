/*
 * Contract for asynchronously loading the current bank state, which the callback receives as a
 * BankConfiguration.
 */
package com.fennenex.core.bank.interactor;

import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.executor.Interactor;

public interface LoadConfiguration extends Interactor {

    interface LoadConfigurationCallback extends Callback {
        void onConfigurationLoaded(BankConfiguration bankConfiguration);
    }

    void execute(LoadConfigurationCallback callback);
}
