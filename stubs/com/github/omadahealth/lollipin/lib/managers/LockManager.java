/*
 * Stand-in for the PIN-lock library's LockManager, which no registry serves: holds the one AppLock
 * and switches the lock on and off.
 */
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Application;
import android.content.Context;

public class LockManager {

    private static final LockManager instance = new LockManager();
    private AppLock appLock;

    public static LockManager getInstance() {
        return instance;
    }

    /** Turns the lock on: the given activity asks for the PIN when the app comes back. */
    public void enableAppLock(Context context, Class<? extends AppLockActivity> activityClass) {
        Application application = (Application) context.getApplicationContext();
        if (appLock != null) {
            application.unregisterActivityLifecycleCallbacks(appLock);
        }
        appLock = new AppLock(application, activityClass);
        application.registerActivityLifecycleCallbacks(appLock);
        appLock.setEnabled(true);
    }

    public void disableAppLock() {
        if (appLock != null) {
            appLock.setEnabled(false);
            appLock.application.unregisterActivityLifecycleCallbacks(appLock);
        }
    }

    public boolean isAppLockEnabled() {
        return appLock != null && appLock.isEnabled();
    }

    public AppLock getAppLock() {
        return appLock;
    }
}
