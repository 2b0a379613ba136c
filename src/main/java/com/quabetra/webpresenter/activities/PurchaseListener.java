/*
 * Billing callbacks for WebPresenterActivity: each of a, b and c ends by calling checkPurchases,
 * and a and c call the static billingProcessor.c() first; a also shows the purchase-successful
 * toast.
 */
package com.quabetra.webpresenter.activities;

import android.widget.Toast;

import com.quabetra.connecttor.R;

final class PurchaseListener implements com.anjlab.android.iab.v3.f {
    final WebPresenterActivity activity;

    PurchaseListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.anjlab.android.iab.v3.f
    public final void a() {
        // Duration 1 equals Toast.LENGTH_LONG.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.inappbiling_purchase_successful), 1).show();
        WebPresenterActivity.billingProcessor.c();
        activity.checkPurchases();
    }

    @Override // com.anjlab.android.iab.v3.f
    public final void b() {
    	activity.checkPurchases();
    }

    @Override // com.anjlab.android.iab.v3.f
    public final void c() {
    	WebPresenterActivity.billingProcessor.c();
    	activity.checkPurchases();
    }
}
