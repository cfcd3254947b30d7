// Stand-in for anjlab in-app billing v3's SkuDetails: a product's store listing (title, price).
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final String title;
    public final String description;
    public final boolean isSubscription;
    public final String currency;
    public final Double priceValue;
    public final String priceText;

    public SkuDetails(String productId, String title, String description, double priceValue, String currency) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        // This is fixed at false in this stub, whereas anjlab sets it to true for subscription
        // listings.
        this.isSubscription = false;
        this.currency = currency;
        this.priceValue = priceValue;
        this.priceText = String.format(java.util.Locale.US, "%.2f %s", priceValue, currency);
    }

    @Override
    public String toString() {
        return productId + ": " + title + " " + priceText;
    }
}
