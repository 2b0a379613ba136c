package com.quabetra.webpresenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

import org.robolectric.Robolectric;

/**
 * Builds the main screen the way the app's start does, behind the expiry check. The app keeps its
 * state in static fields, which outlive a test, so each build starts them afresh.
 */
public final class TestSupport {

    public static WebPresenterActivity startMainScreen() {
        AppState.tabIds.clear();
        AppState.tabs.clear();
        WebPresenterApplication.session.currentTab = null;
        WebPresenterApplication.currentActivity = null;
        // The policy dialog is the first start's; tests that want it clear this again.
        AppPreferences.putBoolean("terms_agreed", true);
        WebPresenterActivity activity = Robolectric.buildActivity(WebPresenterActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
