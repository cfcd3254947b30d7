/*
 * Bank screen fragment that implements BankView and leaves the bank logic to the injected
 * BankPresenter. In onActivityCreated it wraps the root view, registers itself with the presenter
 * and initializes it, then binds the two amount fields, fills labels from Lang, attaches listeners
 * and loads the background. Button taps and the keyboard Done action call depositAmount,
 * withdrawAmount or depositAll on the presenter. The presenter then calls back through the
 * BankView methods to show cash totals, clear the fields, read the amounts and show errors or
 * confirmation dialogs. Every view lookup goes through vw, so it must be set before any loader
 * runs.
 */
package com.fennenex.core.bank;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.bank.presenter.BankPresenter;
import com.fennenex.core.bank.presenter.BankView;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class Bank extends CommonFragment implements BankView {

    //region VIEWS
    private Views vw;
    /**
     * First child of the deposit wrapper layout, set in initializeVariables; getDepositAmount
     * reads it, fixPointDepositAmount rewrites it and cleanViews empties it.
     */
    private EditText etDeposit;
    private EditText etWithdraw;
    //endregion

    //region PRESENTERS
    @Inject
    BankPresenter bankPresenter;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.banco, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated root,
        // and every later lookup goes through this wrapper.
        vw = new Views(getView());

        // The view is handed over before initialize, so any callback the presenter makes during
        // initialization already has a target.
        bankPresenter.setView(this);
        bankPresenter.initialize();

        initializeVariables();
        loadTextos();
        loadListeners();
        loadResources();
    }

    //region PRIVATE METHODS: ---------------------------------------------------------------------
    //region INITIALIZERS:
    private void initializeVariables() {
        // Each edit field is taken as the child at index 0 of its wrapper layout rather than by
        // its own id, so changing the child order in the layout changes which view is cast to
        // EditText.
        LinearLayout ll_1 = (LinearLayout) vw.get(R.id.banco_ll_et_cantidad_a_ingresar);
        etDeposit = (EditText) ll_1.getChildAt(0);

        LinearLayout ll_2 = (LinearLayout) vw.get(R.id.banco_ll_et_cantidad_a_retirar);
        etWithdraw = (EditText) ll_2.getChildAt(0);
    }

    /**
     * Two labels fill a "$$$" placeholder: one with the finance employee's getMillonesBanco()
     * value and one with Config.config_banco_porcentaje_comision; if getMillonesBanco() returns 5,
     * every "$$$" in that text becomes "5".
     */
    private void loadTextos() {
        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "banco"));
        ((TextView) vw.get(R.id.banco_tv_dinero_en_el_banco)).setText(Lang.get("banco", "dinero_banco"));
        ((TextView) vw.get(R.id.banco_tv_max_millones)).setText(Lang.get("banco", "max_millones").replace("$$$", "" + ((FinanceEmployee) employeeManager.getFinance()).getHabilidades().getMillonesBanco()));
        ((TextView) vw.get(R.id.banco_tv_presupuesto)).setText(Lang.get("comun", "presupuesto"));
        ((TextView) vw.get(R.id.banco_tv_ingresar_dinero)).setText(Lang.get("banco", "ing_dinero"));
        ((TextView) vw.get(R.id.banco_btn_ingresar)).setText(Lang.get("banco", "ingresar"));
        ((TextView) vw.get(R.id.banco_tv_ingresar_todo)).setText(Lang.get("banco", "ingresar_todo"));
        ((TextView) vw.get(R.id.banco_tv_retirar_dinero)).setText(Lang.get("banco", "ret_dinero"));
        ((TextView) vw.get(R.id.banco_btn_retirar)).setText(Lang.get("banco", "retirar"));
        ((TextView) vw.get(R.id.banco_tv_letra_peq_2)).setText(Lang.get("banco", "sin_comision"));
        ((TextView) vw.get(R.id.banco_tv_comision)).setText(Lang.get("banco", "comision_10").replace("$$$", "" + Config.config_banco_porcentaje_comision));
    }

    public void loadResources() {
        // The background loads only while the view exists and the franchise id is below 10000; for
        // id 42 the CDN key is "personalizada.bg_light_42.jpg".
        if(getView() != null && UserManager.getInstance().getUser().getFranchiseId() < 10000) {
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), (ImageView) vw.get(R.id.banco_iv_background));
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Both amount fields get a button listener and a keyboard Done listener, while deposit-all
     * gets only a click listener.
     */
    private void loadListeners() {
        loadDepositAmountListener();
        loadWithdrawAmountListener();

        loadDepositAllListener();
    }
    //endregion

    //region LISTENERS
    private void loadDepositAllListener() {
        vw.get(R.id.banco_tv_ingresar_todo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { bankPresenter.depositAll(); }
        });
    }

    private void loadDepositAmountListener() {
        vw.get(R.id.banco_btn_ingresar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { bankPresenter.depositAmount(); }
        });

        etDeposit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed; every other action returns false, so the
                // framework keeps its default handling.
                boolean onEditorAction = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(v);
                    bankPresenter.depositAmount();
                    onEditorAction = true;
                }
                return onEditorAction;
            }
        });
    }

    private void hideKeyboard(TextView v) {
        // getContext() needs the fragment to be attached; the keyboard is closed through the
        // window token of the field that fired the action.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void loadWithdrawAmountListener() {
        vw.get(R.id.banco_btn_retirar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { bankPresenter.withdrawAmount(); }
        });

        etWithdraw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean onEditorAction = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(textView);
                    bankPresenter.withdrawAmount();
                    onEditorAction = true;
                }
                return onEditorAction;
            }
        });
    }
    //endregion

    //region AUX METHODS
    private void fixPointDepositAmount() {
        // Rewrites the field as integer text: an empty field becomes "0" and "12.7" becomes "12".
        // Text that parseDouble rejects throws NumberFormatException to the caller.
        String etxt = etDeposit.getEditableText().toString();
        if(null == etxt || 0 == etxt.length()) etxt = "0";
        // The double-to-int cast truncates toward zero, so "-3.9" gives -3, and values beyond the
        // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        int fixedAmount = (int)(Double.parseDouble(etxt));
        etDeposit.setText(""+fixedAmount);
    }

    private void fixPointWithdrawAmount() {
        // Same normalization as the deposit field, applied to the withdraw field.
        String etxt = etWithdraw.getEditableText().toString();
        if(null == etxt || 0 == etxt.length()) etxt = "0";
        int fixedAmount = (int)(Double.parseDouble(etxt));
        etWithdraw.setText(""+fixedAmount);
    }
    //endregion
    //endregion

    //region VIEW
    @Override
    public void updateCashInfo(String cashInBank, String userCash) {
        ((TextView) vw.get(R.id.banco_tv_cantidad_guardada)).setText(cashInBank);
        ((TextView) vw.get(R.id.banco_et_cash_actual)).setText(userCash);
    }

    @Override
    public void cleanViews() {
        // After this, both getDepositAmount and getWithdrawAmount read an empty field and return
        // 0.
        etDeposit.setText("");
        etWithdraw.setText("");
    }

    @Override
    public void showBankError(String errorMessage) {
        // The error is shown through miInterfaz together with the finance employee.
        ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(miInterfaz);
        errorOkWithMessage.process(errorMessage, employeeManager.getFinance());
    }

    @Override
    public void showConfirmationAlert(String message, final Runnable onAccept) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        // The BASIC builder is cast to BasicBuilder, which exposes message, employee image and
        // buttons; only the OK button runs onAccept.
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(message);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.setOKButton(Lang.get("comun", "si"), new View.OnClickListener() {
            @Override
            public void onClick(View v) { onAccept.run(); }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "no"), null);
        basicBuilder.show();
    }

    @Override
    public void hideConfirmationAlert() {
        // The dialog is closed by removing the layer with BasicBuilder.SAFE_LAYOUT_ID, so this
        // acts on whichever layer carries that id.
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public int getDepositAmount() {
        // The field is normalized first, so the user sees the value that is used: "99.5" is shown
        // as "99" and 99 is returned.
        fixPointDepositAmount();
        String amount = etDeposit.getEditableText().toString();
        if(null == amount || 0 == amount.length()) amount = "0";
        return (int)(Float.parseFloat(amount));
    }

    @Override
    public int getWithdrawAmount() {
        // Same steps as getDepositAmount, applied to the withdraw field.
        fixPointWithdrawAmount();
        String amount = etWithdraw.getEditableText().toString();
        if(null == amount || 0 == amount.length()) amount = "0";
        return (int)(Float.parseFloat(amount));
    }

    @Override
    public void launchTutorial(CommonFragment tutorialFragment) {
        // The tutorial replaces the current fragment through miInterfaz.
        miInterfaz.cambiarDeFragment(tutorialFragment);
    }
    //endregion

    //region ADS
    @Override
    public void loadAd(AdLocation adLocation) {
        // This is skipped when the view is gone; otherwise the banner is looked up by id on each
        // call.
        if(getView() != null) {
            final FMBanner fmBanner = (FMBanner) getView().findViewById(R.id.adview);
            fmBanner.loadAd(adLocation);
        }
    }
    //endregion
}
