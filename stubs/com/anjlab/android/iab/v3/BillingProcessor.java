// Stand-in for anjlab in-app billing v3's BillingProcessor: products are listed from the Play billing
// stand-in's catalog, and nothing is ever paid (purchases report "user cancelled").
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BillingProcessor {
    /** anjlab's "user cancelled" billing response code. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static boolean paidForTests = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;
    private int orders;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (BillingProcessor.this.handler != null) {
                    BillingProcessor.this.handler.onBillingInitialized();
                }
            }
        });
    }

    /** Tests only: when true, purchases succeed and consumePurchase returns true. Never called from main code. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Reports "user cancelled" (or, in a paid test, a purchase) to the handler on the main looper. */
    public boolean purchase(Activity activity, final String productId) {
        // Nothing is shown or charged; the library opens Play's purchase screen and reports back
        // through handleActivityResult.
        final boolean paid = paidForTests;
        final TransactionDetails details = paid
                ? new TransactionDetails(productId, "test-order-" + (++orders), "test-token-" + orders, new Date())
                : null;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (handler == null) {
                    return;
                }
                if (paid) {
                    handler.onProductPurchased(productId, details);
                } else {
                    handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
        return true;
    }

    public boolean consumePurchase(String productId) {
        // Consumes nothing; returns only the test flag.
        return paidForTests;
    }

    /** Finds nothing owned. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean isPurchased(String productId) {
        // Always false; the library answers from its cache of owned purchases.
        return false;
    }

    /** The product's listing in the Play billing stand-in's catalog; null for a product it does not sell. */
    public SkuDetails getPurchaseListingDetails(String productId) {
        JSONObject product = productId == null ? null : InAppBillingService.getInstance().getProduct(productId);
        if (product == null) {
            return null;
        }
        return new SkuDetails(productId, product.optString("title"), product.optString("description"),
                product.optLong("price_amount_micros") / 1e6, product.optString("price_currency_code"));
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        List<SkuDetails> list = new ArrayList<>();
        if (productIds != null) {
            for (String id : productIds) {
                SkuDetails details = getPurchaseListingDetails(id);
                if (details != null) {
                    list.add(details);
                }
            }
        }
        return list;
    }

    /** No store activity ever runs, so no result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
