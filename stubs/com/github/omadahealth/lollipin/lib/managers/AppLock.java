/*
 * Stand-in for the PIN-lock library's AppLock, which no registry serves: keeps the PIN (as a
 * SHA-256 hash) and its settings in the app's preferences, and asks for the PIN when the app starts
 * and when an activity of the app comes back after the timeout.
 */
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import java.security.MessageDigest;

public class AppLock implements Application.ActivityLifecycleCallbacks {

    /** The "type" extra of AppLockActivity: set a new PIN, or ask for the set one. */
    public static final int ENABLE_PINLOCK = 0;
    public static final int UNLOCK_PIN = 1;

    final Application application;
    final Class<? extends AppLockActivity> activityClass;
    private final SharedPreferences store;
    /** Elapsed time of the last pause of the app's screens; STARTED until the first one. */
    private static final long STARTED = Long.MIN_VALUE;
    private long lastPaused = STARTED;

    AppLock(Application application, Class<? extends AppLockActivity> activityClass) {
        this.application = application;
        this.activityClass = activityClass;
        store = application.getSharedPreferences("app_lock", 0);
    }

    public void setTimeout(long timeout) {
        store.edit().putLong("timeout", timeout).apply();
    }

    public void setLogoId(int logoId) {
        store.edit().putInt("logo", logoId).apply();
    }

    public int getLogoId() {
        return store.getInt("logo", 0);
    }

    public void setShouldShowForgot(boolean shouldShowForgot) {
        store.edit().putBoolean("forgot", shouldShowForgot).apply();
    }

    public boolean shouldShowForgot() {
        return store.getBoolean("forgot", true);
    }

    public boolean isPasscodeSet() {
        return store.contains("passcode");
    }

    void setPasscode(String passcode) {
        store.edit().putString("passcode", hash(passcode)).apply();
    }

    boolean checkPasscode(String passcode) {
        return hash(passcode).equals(store.getString("passcode", null));
    }

    boolean isEnabled() {
        return store.getBoolean("enabled", false);
    }

    void setEnabled(boolean enabled) {
        store.edit().putBoolean("enabled", enabled).apply();
    }

    private static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppLockActivity) {
            return;
        }
        boolean away = lastPaused == STARTED
                || SystemClock.elapsedRealtime() - lastPaused > store.getLong("timeout", 0);
        lastPaused = SystemClock.elapsedRealtime();
        if (away && isEnabled() && isPasscodeSet()) {
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("type", UNLOCK_PIN);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof AppLockActivity)) {
            lastPaused = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
