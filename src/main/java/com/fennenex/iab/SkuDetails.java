package com.fennenex.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it, with the store's JSON.
 */
public class SkuDetails {
    String mSku;
    String mJson;

    public SkuDetails(String json) throws JSONException {
        mJson = json;
        // A listing without productId gets an empty SKU. Malformed JSON throws, and
        // queryInventoryAsync turns that into a failed result.
        mSku = new JSONObject(json).optString("productId");
    }

    public String getSku() {
        return mSku;
    }
}
