package com.quabetra.webpresenter.state;

import android.annotation.SuppressLint;

import com.quabetra.webpresenter.browser.BrowserTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide browser state: the open tabs in strip order, the settings defaults, the premium
 * flags and the network information. The one instance, WebPresenterApplication.session, holds the
 * current tab.
 */
public class AppState {

    public BrowserTab currentTab;

    // ------------------TABS------------------------------------------------------------------------
    /** Tab ids in strip order. */
    public static final List<Integer> tabIds = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, BrowserTab> tabs = new HashMap<>();

    public static BrowserTab getTab(int id) {
        return tabs.get(id);
    }

    // ------------------SETTINGS DEFAULTS-----------------------------------------------------------
    public static boolean vpnFeatureEnabled = true;
    public static boolean vpnDefault = false;
    public static boolean defaultAdBlock = false;
    public static boolean defaultAppLinks = true;
    public static boolean defaultLocationAccess = false;
    public static boolean defaultJavaScript = true;
    public static boolean defaultViewPagerSwipe = false;
    public static boolean defaultRestoreClosed = false;
    public static boolean defaultClearCookiesExit = false;
    public static boolean defaultClearHistoryExit = false;
    public static boolean defaultCache = false;
    public static boolean defaultStartOnBoot = true;
    public static boolean defaultPersistentNotifications = false;
    public static boolean defaultSyncHistory = true;
    public static int defaultUserAgent = 1;
    /** Row 2 of the search engine dialog, Bing, the engine of the default home page. */
    public static int defaultSearchEngine = 2;

    // ------------------RUNTIME FLAGS---------------------------------------------------------------
    public static boolean doNotTrackEnabled = true;
    public static boolean swipeUpEnabled = true;
    public static boolean showToolbarOnTabChange = true;
    public static boolean viewPagerSwipe = defaultViewPagerSwipe;
    public static boolean adBlockEnabled = false;
    public static boolean pinLockEnabled = false;
    /** Milliseconds away from the app after which the PIN is asked again. */
    public static long pinLockTimeout = 10000;

    // ------------------PREMIUM (set by WebPresenterActivity.checkPurchases)------------------------
    public static boolean isPremium = false;
    public static boolean premiumExpired = false;
    public static boolean vpnUnlocked = false;
    public static boolean speedUnlimited = false;
    public static boolean adBlockUnavailable = true;

    public static String oneTimeMonthProductId = "onetime_month";
    public static String oneTimeYearlyProductId = "onetime_yearly";
    public static String threeMonthsSubscriptionId = "subscription_3months";
    public static String sixMonthsSubscriptionId = "subscription_6months";
    public static String yearlyDiscountSubscriptionId = "subscription_yearly_discount";

    // ------------------NETWORK (filled by ConnectionHelper.updateNetworkInfo)----------------------
    /** Keys "_ip", "_country" and "_citystate". */
    public static final Map<String, String> privateNetworkInfo = new HashMap<>();
    public static final Map<String, String> publicNetworkInfo = new HashMap<>();
    public static String publicHostName = "";
}
