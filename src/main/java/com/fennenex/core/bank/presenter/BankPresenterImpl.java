/*
 * Checks bank deposits and withdrawals typed on a BankView against limits from a loaded
 * BankConfiguration, then runs the matching interactor and refreshes the screen from the
 * configuration it returns. initialize loads the configuration first, and every amount check reads
 * bankConfiguration, so deposits and withdrawals assume onConfigurationLoaded has already run.
 * Each interactor callback replaces the stored configuration, copies the new cash into the shared
 * user and refreshes the header. Typed deposits ask for confirmation before the interactor runs,
 * while withdrawals go straight through once they pass the checks.
 */
package com.fennenex.core.bank.presenter;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.tutorial.OnBankDepositAllConfirmed;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.bank.interactor.DepositOnBank;
import com.fennenex.core.bank.interactor.DepositOnBankImpl;
import com.fennenex.core.bank.interactor.LoadConfiguration;
import com.fennenex.core.bank.interactor.LoadConfigurationImpl;
import com.fennenex.core.bank.interactor.Withdraw;
import com.fennenex.core.bank.interactor.WithdrawImpl;
import com.fennenex.core.bank.model.BankConfiguration;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class BankPresenterImpl extends BasePresenterImpl implements BankPresenter, LoadConfiguration.LoadConfigurationCallback, DepositOnBank.DepositOnBankCallback, Withdraw.WithdrawCallback {

    /**
     * Set in initialize from the base presenter's view; every other method uses it, so initialize
     * must run first.
     */
    private BankView bankView;
    /**
     * Null until onConfigurationLoaded runs, then replaced by each deposit and withdraw callback,
     * so the checks use the most recent limits and balances.
     */
    private BankConfiguration bankConfiguration;


    /**
     * Result of checking an amount: NO_ERROR lets the operation go ahead, and each other value
     * picks one localized message in the show...AlertError methods.
     */
    private enum Error{
        NO_ERROR,
        WITHDRAW_MAX_OVERFLOW,
        WITHDRAW_NOT_ENOUGH_CASH,
        WITHDRAW_NEGATIVE_VALUE,
        DEPOSIT_MAX_OVERFLOW,
        DEPOSIT_NOT_ENOUGH_CASH,
        DEPOSIT_MIN
    }

    @Override
    public void initialize() {
        // Must come before loadConfiguration, which calls showLoading on this view.
        this.bankView = (BankView) view;
        loadConfiguration();
        bankView.loadAd(AdLocation.BANK);
    }

    public void loadConfiguration(){
        bankView.showLoading();
        LoadConfiguration loadConfiguration = new LoadConfigurationImpl();
        loadConfiguration.execute(this);
    }

    @Override
    public void onConfigurationLoaded(BankConfiguration bankConfiguration) {
        this.bankConfiguration = bankConfiguration;
        updateCash();
        bankView.hideLoading();
        // The tutorial is checked only after the balances are shown and the loading indicator is
        // hidden.
        loadTutorial();
    }

    /**
     * Launches at most one tutorial, and none while a tutorial layer is already on screen; an
     * unfinished general sequence takes priority over the bank sequence.
     */
    private void loadTutorial(){
        boolean hasLayerOnScreen      = TutorialManager.getInstance().hasLayerOnScreen();
        if (!hasLayerOnScreen){
            boolean generalSequenceDone   = !TutorialManager.getInstance().hasUndoneSequence();
            if (!generalSequenceDone) {
                bankView.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
            }else{
                boolean bankSequenceDone   = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.BANK);
                if (!bankSequenceDone){
                    bankView.launchTutorial( TutorialManager.getInstance().getTutorialFragment(SequenceType.BANK));
                }
            }

        }
    }
    @Override
    public void onDepositedOnBank(BankConfiguration bankConfiguration) {
        this.bankConfiguration = bankConfiguration;
        // Clears the typed amounts before the new balances are shown.
        bankView.cleanViews();
        updateCash();
        bankView.hideLoading();
        // Only deposits post this ad action; onWithdraw does not.
        EventBus.getDefault().post(new OnAdAction(AdAction.BANK_INCREASE));
        // A deposit changes cash shown in the header too.
        HeaderController.getInstance().update();
    }

    @Override
    public void onWithdraw(BankConfiguration bankConfiguration) {
        this.bankConfiguration = bankConfiguration;
        bankView.cleanViews();
        updateCash();
        bankView.hideLoading();
        HeaderController.getInstance().update();
    }

    /**
     * Formats the banked amount (getCantidadGuardada) and the user's cash for display, and also
     * writes the cash into the shared user so other screens read the new value.
     */
    private void updateCash() {
        String cashInBank = Functions.formatNumber(bankConfiguration.getDatos().getCantidadGuardada());
        String userCash = Functions.formatNumber(bankConfiguration.getDatos().getCash());
        UserManager.getInstance().getUser().setCash(bankConfiguration.getDatos().getCash());
        bankView.updateCashInfo(cashInBank, userCash);
    }

    @Override
    public void depositAmount() {
        final int amount = getDepositAmount();
        // The first failing check decides the error; on error the inputs are cleared and no
        // request is made.
        Error errorType = getDepositAmountError(amount);
        if(Error.NO_ERROR != errorType) {
            showDepositAlertError(errorType, amount);
            bankView.cleanViews();
        }else {
            // The localized question has a $$$ placeholder for the formatted amount; the deposit
            // itself starts only in the confirmation Runnable, which uses the captured final
            // amount.
            String message = Lang.get("banco", "pregunta_ingreso").replace("$$$", Functions.formatNumber(amount));
            bankView.showConfirmationAlert(message, new Runnable() {
                @Override
                public void run() {
                    bankView.hideConfirmationAlert();
                    bankView.showLoading();
                    DepositOnBank depositOnBank = new DepositOnBankImpl();
                    depositOnBank.execute(amount, BankPresenterImpl.this);
                }
            });
        }
    }

    @Override
    public void depositAll() {
        // No local checks here: the interactor gets DepositOnBank.ALL_CASH instead of a typed
        // amount.
        String message = Lang.get("banco", "seguro_banco");
        bankView.showConfirmationAlert(message, new Runnable() {
            @Override
            public void run() {
                bankView.hideConfirmationAlert();
                bankView.showLoading();
                DepositOnBank depositOnBank = new DepositOnBankImpl();
                depositOnBank.execute(DepositOnBank.ALL_CASH, BankPresenterImpl.this);
                // Posted as soon as execute has been called, not from onDepositedOnBank.
                EventBus.getDefault().post(new OnBankDepositAllConfirmed());
            }
        });
    }

    @Override
    public void withdrawAmount() {
        final int amount = getWithdrawAmount();
        Error errorType = getWithdrawAmountError(amount);
        if(Error.NO_ERROR != errorType) {
            showWithdrawAlertError(errorType, amount);
            bankView.cleanViews();
        }else {
            // Withdrawals skip the confirmation alert and go straight to the interactor once the
            // checks pass.
            bankView.showLoading();
            Withdraw withdraw = new WithdrawImpl();
            withdraw.execute(amount, BankPresenterImpl.this);
        }
    }

    public int getWithdrawAmount() {
        return bankView.getWithdrawAmount();
    }

    public int getDepositAmount() {
        return bankView.getDepositAmount();
    }
    /**
     * Max-overflow messages show the configured limit, while not-enough-cash messages show the
     * requested amount; a type that matches no branch leaves the message empty.
     */
    private void showWithdrawAlertError(Error errorType, int withdrawAmount){
        String errorMessage = "";
        if(Error.WITHDRAW_MAX_OVERFLOW == errorType)
            errorMessage = Lang.get("error", "msg_ko_masr_1000000").replace("$$$", Functions.formatNumber(bankConfiguration.getDatos().getRetirarMaximo()));
        else if(Error.WITHDRAW_NOT_ENOUGH_CASH == errorType)
            errorMessage = Lang.get("error", "msg_ko_no_pasta_banco").replace("$$$", Functions.formatNumber(withdrawAmount));
        else if(Error.WITHDRAW_NEGATIVE_VALUE == errorType)
            errorMessage = Lang.get("error", "msg_ko_retirada_negativo");
        bankView.showBankError(errorMessage);
    }

    private void showDepositAlertError(Error errorType, int depositAmount){
        String errorMessage = "";
        if(Error.DEPOSIT_MIN == errorType)
            errorMessage = Lang.get("error", "msg_ko_menos_1000").replace("$$$", Functions.formatNumber(bankConfiguration.getDatos().getIngresoMinimo()));
        else if(Error.DEPOSIT_MAX_OVERFLOW == errorType)
            errorMessage = Lang.get("error", "msg_ko_mas_1000000").replace("$$$", Functions.formatNumber(bankConfiguration.getDatos().getIngresoMaximo()));
        else if(Error.DEPOSIT_NOT_ENOUGH_CASH == errorType)
            errorMessage = Lang.get("error", "msg_ko_no_pasta").replace("$$$", Functions.formatNumber(depositAmount));
        bankView.showBankError(errorMessage);
    }
    /**
     * Checks run in the order minimum, maximum, available cash, and the first one that fails is
     * returned. Example with min 1000, max 1000000 and cash 5000: 500 gives DEPOSIT_MIN, 8000
     * passes both limits and gives DEPOSIT_NOT_ENOUGH_CASH, and 3000 gives NO_ERROR.
     */
    private Error getDepositAmountError(int amount){
        Error errorType = Error.NO_ERROR;
        if(amount < bankConfiguration.getDatos().getIngresoMinimo()) {
            errorType = Error.DEPOSIT_MIN;
        }
        else if(amount > bankConfiguration.getDatos().getIngresoMaximo()) {
            errorType = Error.DEPOSIT_MAX_OVERFLOW;
        }else if(amount > bankConfiguration.getDatos().getCash()) {
            errorType = Error.DEPOSIT_NOT_ENOUGH_CASH;
        }
        return errorType;

    }
    /**
     * Compares the amount with getRetirarMaximo, then with the banked amount, then with zero. With
     * a limit of 500000 and 20000 banked, 30000 gives WITHDRAW_NOT_ENOUGH_CASH, -5 passes the
     * first two checks and gives WITHDRAW_NEGATIVE_VALUE, and 0 gives NO_ERROR.
     */
    private Error getWithdrawAmountError(int amount){
        Error errorType = Error.NO_ERROR;
        if(amount > bankConfiguration.getDatos().getRetirarMaximo()) {
            errorType = Error.WITHDRAW_MAX_OVERFLOW;
        }else if(amount > bankConfiguration.getDatos().getCantidadGuardada()) {
            errorType = Error.WITHDRAW_NOT_ENOUGH_CASH;
        }else if (amount < 0){
            errorType = Error.WITHDRAW_NEGATIVE_VALUE;
        }
        return errorType;
    }


}
