/*
 * Wraps Play's in-app billing service for consumable products. startSetup must run first, since it
 * sets mService, which the other calls use. Inventory queries and consumes run on a new thread
 * each and post their listener call to the main looper. A purchase is split in two:
 * launchPurchaseFlow keeps the listener and request code, and handleActivityResult matches the
 * activity's result against them. mAsyncInProgress is set when a call starts and cleared just
 * before its listener runs.
 */
package com.fennenex.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to Google Play's in-app billing service (v3) for consumable products. One call runs at a
 * time: mAsyncInProgress is set while one does, and the listener is called on the main thread.
 * A purchase ends in handleActivityResult, which the activity forwards its results to.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * A local failure code, kept apart from the codes Play returns; IabResult counts anything but
     * 0 as failure.
     */
    public static final int IABHELPER_ERROR = -1000;
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Set by startSetup from Play's answer; package-visible so classes in this package can read
     * it.
     */
    boolean mSetupDone;
    boolean mAsyncInProgress;

    private final Context mContext;
    /**
     * Every asynchronous result is posted through this handler, so listeners always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService mService;
    private boolean mDebugLog;
    private String mDebugTag = "IabHelper";
    /**
     * The request code and listener of the purchase waiting for its activity result; both are set
     * only once the buy intent is obtained.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        mDebugLog = enable;
        mDebugTag = tag;
    }

    /**
     * Runs on the calling thread and calls the listener before returning.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mService = InAppBillingService.getInstance();
        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
        logDebug("setup: " + response);
        listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "Billing is not available."));
    }

    /**
     * Reads the owned purchases and, when asked, the store listing of the given products.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        mAsyncInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                Inventory inventory = new Inventory();
                try {
                    String pkg = mContext.getPackageName();
                    Bundle owned = mService.getPurchases(API_VERSION, pkg, ITEM_TYPE_INAPP, null);
                    List<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                    List<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                    // Purchase data and signatures are parallel lists, matched by index.
                    for (int i = 0; i < data.size(); i++) {
                        inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
                    }
                    // Store listings are asked for only when both the flag and a product list are
                    // given.
                    if (querySkuDetails && moreSkus != null) {
                        Bundle skus = new Bundle();
                        skus.putStringArrayList(InAppBillingService.ITEM_ID_LIST, new ArrayList<>(moreSkus));
                        for (String json : mService.getSkuDetails(API_VERSION, pkg, ITEM_TYPE_INAPP, skus)
                                .getStringArrayList(InAppBillingService.DETAILS_LIST)) {
                            inventory.addSkuDetails(new SkuDetails(json));
                        }
                    }
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_ERROR, "Error refreshing inventory: " + e);
                }
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before the listener runs, so the listener can start
                        // the next call.
                        flagEndAsync();
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Starts the store's purchase screen; its result reaches the listener through
     * handleActivityResult. A refused request reaches it at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        mAsyncInProgress = true;
        Bundle buyIntentBundle = mService.getBuyIntent(act, API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
        // A refused request clears the flag and calls the listener at once with a null purchase;
        // nothing is stored for handleActivityResult.
        if (response != BILLING_RESPONSE_RESULT_OK) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        PendingIntent pendingIntent = buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT);
        try {
            // The store screen's result reaches the activity's onActivityResult under this request
            // code.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // The stored listener is cleared, so a later activity result with this code is not
            // treated as this purchase.
            flagEndAsync();
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Failed to send intent."), null);
        }
    }

    /**
     * Returns false for a result that isn't the purchase screen's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing the listener before the callback means each purchase is reported at most once;
        // a second result with the same code returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();
        // Missing data or a missing code counts as IABHELPER_ERROR. For example, a cancelled
        // screen gives a result code other than RESULT_OK and is reported as "Purchase not
        // completed." with a null purchase.
        int response = data == null ? IABHELPER_ERROR : data.getIntExtra(InAppBillingService.RESPONSE_CODE, IABHELPER_ERROR);
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase not completed."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA),
                    data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE));
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /**
     * Consumes the purchase by its token on a new thread; the result is posted to the main thread
     * like the inventory query's.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mAsyncInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                final IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Consumed." : "Error consuming.");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        flagEndAsync();
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Public so callers can clear the flag themselves.
     */
    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    private void logDebug(String message) {
        if (mDebugLog) Log.d(mDebugTag, message);
    }
}
