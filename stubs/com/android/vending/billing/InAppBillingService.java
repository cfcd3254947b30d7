// Stand-in for Google Play's in-app billing service (v3): it lists the products of catalog.json
// beside this file and answers every purchase unpaid (cancelled). Only a test's own call to
// setPaidForTests makes purchases go through, by way of PurchaseActivity.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final InAppBillingService INSTANCE = new InAppBillingService();
    private static boolean paid;

    private final JSONObject catalog;
    private final Map<String, String> owned = new LinkedHashMap<>();

    private InAppBillingService() {
        try (InputStream in = InAppBillingService.class.getResourceAsStream("catalog.json")) {
            catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static InAppBillingService getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: whether purchases are paid.
     */
    public static void setPaidForTests(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The catalog's listing of the product (title, description, price_amount_micros,
     * price_currency_code), or null when the store has no such product.
     */
    public JSONObject getProduct(String sku) {
        return catalog.optJSONObject(sku);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? RESULT_OK : RESULT_ITEM_UNAVAILABLE;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws Exception {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList(ITEM_ID_LIST)) {
            JSONObject product = getProduct(sku);
            if (product == null) continue;
            long micros = product.getLong("price_amount_micros");
            details.add(new JSONObject(product.toString())
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", String.format(Locale.US, "%.2f %s", micros / 1e6, product.getString("price_currency_code")))
                    .toString());
        }
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putStringArrayList(DETAILS_LIST, details);
        return answer;
    }

    /**
     * Unpaid, the buyer cancels at once; paid, the answer holds the purchase screen to start.
     */
    public Bundle getBuyIntent(Context context, int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!catalog.has(sku)) {
            answer.putInt(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        } else if (!paid) {
            // Unlike the Play Store, which returns a buy intent for the user to confirm, this stub
            // answers "cancelled" at once without showing any screen, unless a test has called
            // setPaidForTests(true).
            answer.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        } else {
            Intent screen = new Intent(context, PurchaseActivity.class)
                    .putExtra("sku", sku)
                    .putExtra("payload", developerPayload);
            answer.putInt(RESPONSE_CODE, RESULT_OK);
            answer.putParcelable(BUY_INTENT, PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return answer;
    }

    /**
     * What the purchase screen returns: the signed purchase, now owned.
     */
    synchronized Intent completePurchase(String packageName, String sku, String developerPayload) throws Exception {
        String token = UUID.randomUUID().toString();
        String purchase = new JSONObject()
                .put("orderId", "GPA." + token.substring(0, 8))
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", developerPayload)
                .put("purchaseToken", token)
                .toString();
        owned.put(token, purchase);
        return new Intent()
                .putExtra(RESPONSE_CODE, RESULT_OK)
                .putExtra(INAPP_PURCHASE_DATA, purchase)
                .putExtra(INAPP_DATA_SIGNATURE, sign(purchase));
    }

    /**
     * The type, package name and continuation token are ignored here. Every purchase completed
     * through this stub and not yet consumed is returned, whereas Play returns only purchases of
     * the requested type.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws Exception {
        ArrayList<String> data = new ArrayList<>(owned.values());
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : data) signatures.add(sign(purchase));
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        answer.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return answer;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /**
     * Play signs purchase data with the developer's RSA key, but this stub returns only a Base64
     * SHA-256 digest, so a real signature check against the app's public key fails.
     */
    private static String sign(String data) throws Exception {
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
