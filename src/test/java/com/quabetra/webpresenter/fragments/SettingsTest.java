/*
 * Drives the settings page of the main screen, and the standalone SettingsActivity, through
 * Robolectric and checks that each control writes its preference and that the preference changes
 * what the browser does. Before each test a webpresenter:settings tab is opened and its fragment
 * view is kept in settings. switchOf, pref and newTabView read a row's switch, a stored boolean
 * and the WebView of a fresh tab. Tests open a new tab, or reopen the settings tab, after changing
 * a setting. Dialog choices and typed answers go through TestSupport helpers.
 */
package com.quabetra.webpresenter.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.CustomPINActivity;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.browser.HistoryDatabase;
import com.quabetra.webpresenter.browser.SettingsActivity;
import com.quabetra.webpresenter.state.AppState;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    WebPresenterActivity activity;
    /**
     * Root view of the settings fragment; tests that open other tabs or a second settings tab read
     * it again.
     */
    View settings;

    @Before
    public void start() {
        activity = TestSupport.startMainScreen();
        activity.newTab(true, "webpresenter:settings");
        // Idling lets the new tab's fragment be created before its view is read.
        TestSupport.idle();
        settings = WebPresenterApplication.session.currentTab.fragment.getView();
    }

    /**
     * Each settings row is a layout whose last child is its switch.
     */
    Switch switchOf(int row) {
        ViewGroup layout = settings.findViewById(row);
        return (Switch) layout.getChildAt(layout.getChildCount() - 1);
    }

    /**
     * Reads a boolean preference, false when the key was never stored.
     */
    static boolean pref(String key) {
        return AppPreferences.prefs.getBoolean(key, false);
    }

    /**
     * Opens an ordinary web tab and returns its WebView, so settings changed earlier are seen by a
     * tab built after them.
     */
    static WebView newTabView(WebPresenterActivity activity) {
        activity.newTab(true, "http://page.test/");
        TestSupport.idle();
        return WebPresenterApplication.session.currentTab.webView;
    }

    @Test
    public void everyRowStoresItsPreferenceByRowClickAndBySwitch() {
        // rows and keys run in parallel: the row at index i stores the preference named keys[i].
        int[] rows = {R.id.settings_preventurllaunghingexternalapps_RL, R.id.settings_locationAccess_RL,
                R.id.settings_swipeviewpager_RL, R.id.settings_restoreopentabs_RL, R.id.settings_clearBrowserCookies_RL,
                R.id.settings_clearBrowserHistory_RL, R.id.settings_startonboot_RL, R.id.settings_clearCache_RL,
                R.id.settings_enableJavaScript_RL, R.id.settings_shownotifications_RL};
        String[] keys = {"applinks", "location", "viewpagerswipe", "restoreclosed", "clearCookiesExit",
                "clearHistoryExit", "pref_start_boot", "cache", "java", "pref_persistent_notifications"};
        for (int i = 0; i < rows.length; i++) {
            // A row click flips the stored value, and setting the switch back restores it. Both
            // the row listener and the switch listener therefore write the preference, and every
            // row ends as it started.
            boolean before = switchOf(rows[i]).isChecked();
            settings.findViewById(rows[i]).performClick();
            assertEquals(keys[i], !before, pref(keys[i]));
            switchOf(rows[i]).setChecked(before);
            assertEquals(keys[i], before, pref(keys[i]));
        }
    }

    @Test
    public void settingsActivityShowsTheSameSettings() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.idle();
        screen.findViewById(R.id.settings_enableJavaScript_RL).performClick();
        // JavaScript starts enabled, so one click turns the java preference off.
        assertFalse(pref("java"));
        screen.findViewById(R.id.layoutUserAgent).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // The about row closes this activity and opens webpresenter:about in the current tab of
        // the shared session.
        screen.findViewById(R.id.settings_about_RL).performClick();
        TestSupport.idle();
        assertTrue(screen.isFinishing());
        assertEquals("webpresenter:about", WebPresenterApplication.session.currentTab.webPresenterUrl);
    }

    @Test
    public void pinLockIsSetAskedOnReturnAndTurnedOff() {
        // Turning the lock on starts CustomPINActivity for result with request code 11. The code
        // is entered twice, once to set it and once to confirm it, before the lock reports a
        // passcode.
        switchOf(R.id.settings_enablePINLock_RL).setChecked(true);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        Intent setup = started.intent;
        assertEquals(CustomPINActivity.class.getName(), setup.getComponent().getClassName());
        CustomPINActivity pin = Robolectric.buildActivity(CustomPINActivity.class, setup).setup().get();
        enterPin(pin, "1234");
        enterPin(pin, "1234");
        assertTrue(pin.isFinishing());
        assertTrue(LockManager.getInstance().getAppLock().isPasscodeSet());

        // A full stop and destroy followed by a new main screen asks for the PIN at once, and a
        // pause longer than AppState.pinLockTimeout asks again on resume.
        activity.finish();
        TestSupport.controller.pause().stop().destroy();
        WebPresenterActivity again = TestSupport.startMainScreen();
        Intent unlock = shadowOf(again).getNextStartedActivity();
        assertEquals(CustomPINActivity.class.getName(), unlock.getComponent().getClassName());
        TestSupport.controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppState.pinLockTimeout + 1000));
        TestSupport.controller.resume();
        assertEquals(CustomPINActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A wrong code vibrates and keeps the PIN screen open; the right one finishes it.
        CustomPINActivity ask = Robolectric.buildActivity(CustomPINActivity.class, unlock).setup().get();
        enterPin(ask, "9999");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(ask.isFinishing());
        ask.showForgotDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof uk.a.a.a.g);
        enterPin(ask, "1234");
        assertTrue(ask.isFinishing());

        // Switching off disables the app lock and clears the pinlock preference.
        switchOf(R.id.settings_enablePINLock_RL).setChecked(false);
        assertFalse(LockManager.getInstance().isAppLockEnabled());
        assertFalse(pref("pinlock"));
    }

    /**
     * Relies on the PIN screen's layout: the first child of the content view holds the code field
     * at index 1 and the submit control at index 2.
     */
    static void enterPin(Activity pin, String code) {
        ViewGroup layout = (ViewGroup) pin.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) layout.getChildAt(0);
        ((EditText) screen.getChildAt(1)).setText(code);
        screen.getChildAt(2).performClick();
    }

    @Test
    public void adBlockNeedsPremiumAndThenBlocksAdHosts() {
        // Without a purchase the ad-block switch is disabled and its explanatory subtext is shown.
        Switch adBlock = switchOf(R.id.settings_enableADBlock_RL);
        assertFalse(adBlock.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_enableADBlock_SUBTEXT_TV).getVisibility());

        // After recording a one-time purchase, a fresh settings tab is opened whose ad-block
        // switch can then be turned on.
        WebPresenterActivity.billingProcessor.recordPurchase(AppState.oneTimeMonthProductId, "inapp");
        activity.newTab(true, "webpresenter:settings");
        TestSupport.idle();
        settings = WebPresenterApplication.session.currentTab.fragment.getView();
        switchOf(R.id.settings_enableADBlock_RL).setChecked(true);
        assertTrue(pref("AdBlock"));
        WebView view = newTabView(activity);
        // With ad blocking on, the new tab's client answers a request to an ad host with a
        // response and lets other hosts through with null.
        assertNotNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("https://ads.doubleclick.net/x.js")));
        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("https://news.test/x.js")));
    }

    /**
     * Builds a subresource GET request for the given URL, with no headers, gesture or redirect.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void appLinksAndLocationSettingsApplyToPages() {
        WebView view = newTabView(activity);
        // With applinks off, the client takes over a market: link, returning true and starting an
        // ACTION_VIEW activity. With applinks on, no outside activity starts.
        AppPreferences.putBoolean("applinks", false);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        AppPreferences.putBoolean("applinks", true);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The one-element array lets the lambda record the allow flag passed to the geolocation
        // callback.
        boolean[] allowed = new boolean[1];
        AppPreferences.putBoolean("location", true);
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://map.test",
                (origin, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
    }

    @Test
    public void javaScriptAndUserAgentSettingsApplyToNewTabs() {
        // Turns JavaScript off, then picks user agent entry 1, which the row labels as the desktop
        // agent.
        settings.findViewById(R.id.settings_enableJavaScript_RL).performClick();
        settings.findViewById(R.id.layoutUserAgent).performClick();
        TestSupport.choose(1);
        assertEquals(activity.getString(R.string.agent_desktop), ((TextView) settings.findViewById(R.id.agentText)).getText());
        WebView view = newTabView(activity);
        assertFalse(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getUserAgentString().contains("X11; Linux x86_64"));

        activity.newTab(true, "webpresenter:settings");
        TestSupport.idle();
        WebPresenterApplication.session.currentTab.fragment.getView().findViewById(R.id.layoutUserAgent).performClick();
        // Entry 3 asks for free text, and the typed agent becomes the whole user agent string of
        // later tabs.
        TestSupport.choose(3);
        TestSupport.answer("Custom agent/1.0");
        assertEquals("Custom agent/1.0", newTabView(activity).getSettings().getUserAgentString());
    }

    @Test
    public void homePageDialogChoosesWhatNewTabsOpen() {
        BrowserTab settingsTab = WebPresenterApplication.session.currentTab;
        settings.findViewById(R.id.settings_homepage_RL).performClick();
        // Entry 2 is checked before any choice. Entries 0, 1 and 3 make new tabs open the
        // bookmarks tab set page, history.html and a typed URL.
        assertEquals(2, TestSupport.checkedRow());
        TestSupport.choose(0);
        activity.findViewById(R.id.button_new_tab).performClick();
        TestSupport.idle();
        assertTrue(WebPresenterApplication.session.currentTab.getCurrentUrl().endsWith("/wp_bookmarks.ts.html"));

        // The settings tab is no longer current once a new tab opens, so its view is fetched from
        // the tab kept in settingsTab.
        settings = settingsTab.fragment.getView();
        settings.findViewById(R.id.settings_homepage_RL).performClick();
        assertEquals(0, TestSupport.checkedRow());
        TestSupport.choose(1);
        activity.findViewById(R.id.button_new_tab).performClick();
        TestSupport.idle();
        assertTrue(WebPresenterApplication.session.currentTab.getCurrentUrl().endsWith("/history.html"));

        settings = settingsTab.fragment.getView();
        settings.findViewById(R.id.settings_homepage_RL).performClick();
        TestSupport.choose(3);
        TestSupport.answer("http://start.test/");
        activity.findViewById(R.id.button_new_tab).performClick();
        TestSupport.idle();
        assertEquals("http://start.test/", WebPresenterApplication.session.currentTab.getCurrentUrl());
    }

    @Test
    public void searchEngineDialogSetsWhatTheUrlBarSearches() {
        settings.findViewById(R.id.layoutSearch).performClick();
        // Entry 6 is Yandex; the URL bar sends plain words to that engine's search URL with the
        // words appended.
        TestSupport.choose(6);
        assertEquals("Yandex", ((TextView) settings.findViewById(R.id.searchText)).getText().toString());
        TextView url = activity.findViewById(R.id.url_input);
        url.setText("snow");
        url.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        assertEquals("https://yandex.com/search/?text=snow", WebPresenterApplication.session.currentTab.webView.getUrl());

        settings.findViewById(R.id.layoutSearch).performClick();
        TestSupport.choose(0);
        TestSupport.answer("https://mine.test/?q=");
        url.setText("rain");
        url.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        assertEquals("https://mine.test/?q=rain", WebPresenterApplication.session.currentTab.webView.getUrl());
    }

    @Test
    public void swipeSettingLetsThePagerSwipe() {
        // The pager ignores touches until the swipe setting is on; after that, the same down event
        // is consumed.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(SlidingTabsAndViewPagerInitializerFragment.viewPager.onTouchEvent(down));
        settings.findViewById(R.id.settings_swipeviewpager_RL).performClick();
        assertTrue(SlidingTabsAndViewPagerInitializerFragment.viewPager.onTouchEvent(down));
    }

    @Test
    public void openTabsAreRestoredAtTheNextStart() {
        // With restore on, pausing the activity is enough for the next start to rebuild two tabs:
        // the home tab and the one that loaded kept.test.
        settings.findViewById(R.id.settings_restoreopentabs_RL).performClick();
        newTabView(activity).loadUrl("http://kept.test/");
        TestSupport.idle();
        TestSupport.controller.pause();
        WebPresenterActivity next = TestSupport.startMainScreen();
        assertEquals(2, AppState.tabIds.size());
        assertEquals("http://kept.test/", shadowOf(AppState.getTab(AppState.tabIds.get(1)).webView).getLastLoadedUrl());
        assertNotNull(next);
    }

    @Test
    public void clearSettingsClearNowAndWhenTheAppCloses() {
        // Clicking the history row empties history at once, and the cache row clears the home
        // tab's WebView cache.
        HistoryDatabase history = new HistoryDatabase(activity);
        history.insert("http://old.test/", "Old");
        settings.findViewById(R.id.settings_clearBrowserHistory_RL).performClick();
        assertEquals(0, count(history));
        settings.findViewById(R.id.settings_clearCache_RL).performClick();
        WebView home = AppState.getTab(AppState.tabIds.get(0)).webView;
        assertTrue(shadowOf(home).wasClearCacheCalled());

        // Data added after the clicks, including a cookie set after the cookies row was turned on,
        // is gone once the activity is destroyed.
        history.insert("http://again.test/", "Again");
        android.webkit.CookieManager.getInstance().setCookie("http://again.test/", "a=1");
        settings.findViewById(R.id.settings_clearBrowserCookies_RL).performClick();
        android.webkit.CookieManager.getInstance().setCookie("http://again.test/", "b=2");
        activity.finish();
        TestSupport.controller.pause().stop().destroy();
        assertEquals(0, count(history));
        assertFalse(android.webkit.CookieManager.getInstance().hasCookies());
        history.close();
    }

    /**
     * Counts the rows of a history query and closes the cursor through try-with-resources.
     */
    static int count(HistoryDatabase history) {
        try (android.database.Cursor rows = history.query("", 10)) {
            return rows.getCount();
        }
    }

    @Test
    public void notificationsSwitchRestartsTheServiceAndAboutRowOpensAbout() {
        // Toggling notifications stops AnonymousVPNService and starts it again with ACTION_START.
        settings.findViewById(R.id.settings_shownotifications_RL).performClick();
        ShadowApplication app = shadowOf(activity.getApplication());
        assertEquals(AnonymousVPNService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(AnonymousVPNService.ACTION_START, app.getNextStartedService().getAction());

        settings.findViewById(R.id.settings_about_RL).performClick();
        TestSupport.idle();
        assertEquals("webpresenter:about", WebPresenterApplication.session.currentTab.webPresenterUrl);
    }
}
