package com.fennenex.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it, with its signed JSON, and the game's own progress in
 * reporting it to the server.
 */
public class Purchase {
    String mOrderId;
    String mSku;
    String mDeveloperPayload;
    String mToken;
    String mOriginalJson;
    String mSignature;

    /**
     * Attempts made at the current step of reporting it to the server.
     */
    int intentos;
    /**
     * The server's reference for the purchase once it has recorded it.
     */
    String referencia;

    /**
     * Malformed JSON throws. A missing field becomes an empty string, since optString gives ""
     * when the key is absent.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        mOrderId = json.optString("orderId");
        mSku = json.optString("productId");
        mDeveloperPayload = json.optString("developerPayload");
        mToken = json.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public void setIntentos(int intentos) {
        this.intentos = intentos;
    }

    @Override
    public String toString() {
        // Prints the store's whole JSON, purchase token included.
        return "Purchase: " + mOriginalJson;
    }
}
