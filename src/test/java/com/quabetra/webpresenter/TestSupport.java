package com.quabetra.webpresenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the main screen the way the app's start does, behind the expiry check. The app keeps its
 * state in static fields, and the broadcast manager its receivers, which outlive a test, so each
 * build starts them afresh.
 */
public final class TestSupport {

    public static ActivityController<WebPresenterActivity> controller;

    public static WebPresenterActivity startMainScreen() {
        try {
            java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppState.tabIds.clear();
        AppState.tabs.clear();
        WebPresenterApplication.session.currentTab = null;
        WebPresenterApplication.currentActivity = null;
        // The policy dialog is the first start's; tests that want it clear this again.
        AppPreferences.putBoolean("terms_agreed", true);
        controller = Robolectric.buildActivity(WebPresenterActivity.class).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the latest dialog's list, framework or support dialog alike. */
    public static void choose(int row) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        list.performItemClick(null, row, row);
        idle();
    }

    public static int checkedRow() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0)
                .getCheckedItemPosition();
    }

    /** Fills the latest dialog's text fields in order and presses its positive button. */
    public static void answer(String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = find(dialog.getWindow().getDecorView(), EditText.class);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
