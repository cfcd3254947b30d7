package com.fennenex.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.billingprocessor.OnBillingPurchaseResult;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.iab.IabManager;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the game's activities: it is on the event bus while it lives, lays layers over its
 * content, handles the back key for its fragments, and holds the store billing in progress.
 */
public abstract class CommonActivity extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * While false, leaving the activity ends the game.
     */
    public boolean no_salir_del_todo;

    private final List<View> layers = new ArrayList<>();
    private IMainActivityFragment iMainActivityFragment;
    private BillingProcessor billingProcessor;
    private IabManager iabManager;
    private final FacebookManager facebookManager = new FacebookManager();
    private boolean backEnabled = true;
    private Runnable backRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        billingProcessor = new BillingProcessor(this, Config.config_google_public_publisher_key, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        billingProcessor.release();
        super.onDestroy();
    }

    public void setIMainActivityFragment(IMainActivityFragment iMainActivityFragment) {
        this.iMainActivityFragment = iMainActivityFragment;
    }

    public BillingProcessor getBillingProcesor() {
        return billingProcessor;
    }

    public IabManager getIabManager() {
        return iabManager;
    }

    public void setIabManager(IabManager iabManager) {
        this.iabManager = iabManager;
    }

    /**
     * A store purchase's result goes back to whichever billing started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabManager != null && iabManager.getHelper().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
        EventBus.getDefault().post(new OnBillingInitialized());
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Functions.myLog("billing", "purchased " + productId);
        EventBus.getDefault().post(new OnBillingPurchaseResult(true));
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Functions.myLog("billing", "error " + errorCode);
        EventBus.getDefault().post(new OnBillingPurchaseResult(false));
    }

    public FacebookManager getFacebookManager() {
        return facebookManager;
    }

    public Context getMApplicationContext() {
        return this;
    }

    public ViewGroup getParentViewContainer() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public void setLayer(View layer) {
        getParentViewContainer().addView(layer);
        layers.add(layer);
    }

    public View getLayerById(int id) {
        for (View layer : layers) {
            if (layer.getId() == id) return layer;
        }
        return null;
    }

    /**
     * The topmost layer, or the screen's own content when no layer is up.
     */
    public View getLastLayer() {
        ViewGroup container = getParentViewContainer();
        return container.getChildAt(container.getChildCount() - 1);
    }

    public void removeLayerById(int id) {
        View layer = getLayerById(id);
        if (layer != null) {
            getParentViewContainer().removeView(layer);
            layers.remove(layer);
        }
    }

    public void removeAllViews() {
        for (View layer : layers) {
            getParentViewContainer().removeView(layer);
        }
        layers.clear();
    }

    /**
     * Shows or hides the loading veil over the screen.
     */
    public void setTransition(boolean showing) {
        int id = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_transition);
        if (showing && getLayerById(id) == null) {
            setLayer(Layer.inflar(this, R.layout.inc_transition, getParentViewContainer(), false));
        } else if (!showing) {
            removeLayerById(id);
        }
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void checkBackRunnable(boolean active, Runnable runnable) {
        backRunnable = active ? runnable : null;
    }

    /**
     * The back key is ignored while disabled or locked by the screen, runs the screen's runnable
     * when it set one, lets the screen take it, closes the screen pushed last, and otherwise
     * leaves.
     */
    @Override
    public void onBackPressed() {
        if (!backEnabled) return;
        if (backRunnable != null) {
            Runnable runnable = backRunnable;
            backRunnable = null;
            runnable.run();
            return;
        }
        if (iMainActivityFragment != null && iMainActivityFragment.getCurrentFragment() != null
                && (iMainActivityFragment.isBackLocked() || iMainActivityFragment.onFMBackPressed())) {
            return;
        }
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
