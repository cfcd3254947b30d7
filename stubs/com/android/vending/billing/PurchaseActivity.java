// Stand-in for the Play Store's purchase screen: the buyer confirms at once and the screen returns
// the purchase. It is reached only when a test has made billing paid.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setResult(RESULT_OK, InAppBillingService.getInstance().completePurchase(getPackageName(),
                    getIntent().getStringExtra("sku"), getIntent().getStringExtra("payload")));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
