/*
 * Stand-in for the billing library's cache of owned products of one type ("inapp" or "subs"),
 * kept in the app's preferences.
 */
package com.anjlab.android.iab.v3;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class BillingCache {
    final SharedPreferences store;
    final String type;

    BillingCache(SharedPreferences store, String type) {
        this.store = store;
        this.type = type;
    }

    /** The owned product ids. */
    public List<String> d() {
        return new ArrayList<>(new TreeSet<>(store.getStringSet(type, new TreeSet<>())));
    }

    void add(String productId) {
        TreeSet<String> owned = new TreeSet<>(d());
        owned.add(productId);
        store.edit().putStringSet(type, owned).putLong(type + ":" + productId, System.currentTimeMillis()).apply();
    }

    long purchaseTime(String productId) {
        return store.getLong(type + ":" + productId, 0);
    }
}
