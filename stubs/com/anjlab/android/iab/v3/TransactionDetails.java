/*
 * Stand-in for the billing library's purchase record, which the served library lacks under these
 * obfuscated fields.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    /** Product title, product id and purchase time. */
    public String a;
    public String c;
    public String e;

    public TransactionDetails(String title, String productId, String purchaseTime) {
        a = title;
        c = productId;
        e = purchaseTime;
    }
}
