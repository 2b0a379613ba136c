/*
 * Stand-in for the billing library's processor, which the served library lacks under these
 * obfuscated names. No store is reached: every purchase is refused (unpaid). Only recordPurchase,
 * which tests call themselves, makes a product owned.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

public class BillingProcessor {

    /** Owned one-time products and subscriptions. */
    public final BillingCache c;
    public final BillingCache d;
    final f handler;
    /** The product of the last purchase asked for. */
    public String lastProductId;

    public BillingProcessor(Context context, f handler) {
        android.content.SharedPreferences store = context.getSharedPreferences("billing_standin", 0);
        this.c = new BillingCache(store, "inapp");
        this.d = new BillingCache(store, "subs");
        this.handler = handler;
    }

    /** Buys a product: refused, as nothing can be paid here. */
    public boolean a(Activity activity, String productId) {
        lastProductId = productId;
        handler.b();
        return false;
    }

    /** Reloads the owned products. */
    public boolean c() {
        return true;
    }

    public SkuDetails c(String productId, String type) {
        return new SkuDetails(productId, productId);
    }

    /** The purchase of an owned one-time product, or null. */
    public TransactionDetails d(String productId) {
        return details(c, productId);
    }

    /** The purchase of an owned subscription, or null. */
    public TransactionDetails e(String productId) {
        return details(d, productId);
    }

    private static TransactionDetails details(BillingCache cache, String productId) {
        if (!cache.d().contains(productId)) {
            return null;
        }
        return new TransactionDetails(productId, productId,
                DateFormat.getDateInstance().format(new Date(cache.purchaseTime(productId))));
    }

    /** For tests only: records a product ("inapp" or "subs") as bought and reports it. */
    public void recordPurchase(String productId, String type) {
        ("subs".equals(type) ? d : c).add(productId);
        handler.a();
    }
}
