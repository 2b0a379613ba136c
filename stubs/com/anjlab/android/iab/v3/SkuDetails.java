/*
 * Stand-in for the billing library's product details; field b is the title.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String a;
    public final String b;

    SkuDetails(String productId, String title) {
        a = productId;
        b = title;
    }
}
