/*
 * Wraps the default SharedPreferences in static helpers, reachable through two fields that init
 * sets to the same object. init must run before any getter or put, since they all go through prefs
 * and would otherwise throw a NullPointerException. Writes use apply, so they are stored in the
 * background while reads see the new value at once.
 */
package com.quabetra.webpresenter.anonymousvpn.vpn.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one settings store, the default shared preferences, under two names.
 */
public final class AppPreferences {

    public static SharedPreferences preferences;
    public static SharedPreferences prefs;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        prefs = preferences;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The put overloads choose by value type, and each ends in the same single-key edit applied in
     * the background.
     */
    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
