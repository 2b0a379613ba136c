/*
 * Runs the browser screen. onCreate builds the toolbar and URL bar, the drawer and the tab pager,
 * registers the service broadcast receivers, loads the ad and billing state, and then opens the
 * start tabs. Tabs live in AppState.tabIds, whose order is the strip order, and in AppState.tabs,
 * keyed by id; WebPresenterApplication.session.currentTab marks the one shown, and newTab,
 * openTabAt and selectTab keep these in step. BrowserTab events come back through the controller
 * methods to update the bar, the history and the dialogs. Tab sets are bookmark lists written as
 * local HTML pages, and their links return through onTabSetLink.
 */
package com.quabetra.webpresenter.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.android.gms.ads.AdView;
import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.browser.Bookmark;
import com.quabetra.webpresenter.browser.BookmarkManager;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.browser.HistoryDatabase;
import com.quabetra.webpresenter.browser.WebBrowserController;
import com.quabetra.webpresenter.fragments.NavigationDrawerFragment;
import com.quabetra.webpresenter.fragments.NavigationDrawerToggle;
import com.quabetra.webpresenter.fragments.PositionListener;
import com.quabetra.webpresenter.fragments.ScrollToEndRunnable;
import com.quabetra.webpresenter.fragments.SlidingTabsAndViewPagerInitializerFragment;
import com.quabetra.webpresenter.fragments.SyncDrawerStateRunnable;
import com.quabetra.webpresenter.helpers.ConnectionHelper;
import com.quabetra.webpresenter.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import privacy.policy.dialog.core.PolicyDialog;

/**
 * The browser screen: toolbar and URL bar, the tab strip and pager, the navigation drawer with
 * the Tor connection panel, and the dialogs of pages, links and downloads.
 */
public class WebPresenterActivity extends AppCompatActivity implements WebBrowserController, PositionListener {

    /**
     * Serves three roles: the home page when "home" is unset, the starting value of searchUrl, and
     * row 2 of SEARCH_URLS. A search appends the encoded query after its final "q=".
     */
    static final String HOME_DEFAULT = "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=";
    /** Search engine URLs by the row stored as "search"; row 0 is the custom "searchurl". */
    static final String[] SEARCH_URLS = {"",
            "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=",
            HOME_DEFAULT,
            "http://search.yahoo.com/search?p=",
            "https://duckduckgo.com/?kp=-2&kac=1&kc=1&k1=-1&kk=-1&kak=-1&kae=c&kd=1&t=YOUR_APP_ID&q=",
            "http://www.baidu.com/s?wd=",
            "https://yandex.com/search/?text=",
            "https://www.startpage.com/do/search?lui=english&language=english&cat=web&query="};

    /**
     * Replaced in each onCreate with a processor bound to that activity, and read by
     * checkPurchases right after.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Its children 0, 1 and 2 mean disabled, starting up and activated. It is not assigned in this
     * class, and refreshVpnStatus does nothing while it is null.
     */
    public static ViewFlipper statusFlipper;

    // The screen as an Activity, a Context and the host of dialogs; the settings screen points the
    // first and last at itself while it is shown.
    public Activity activity;
    public Context context;
    Activity hostActivity;
    /**
     * Every dialog in this class is built on dialogContext, so repointing it changes where they
     * all appear.
     */
    public Context dialogContext;

    /**
     * Reads the same store as the VPN service's preferences. The editor is created once, and each
     * put here ends with apply.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    final int sdkVersion = Build.VERSION.SDK_INT;

    // ------------------TOOLBAR AND URL BAR----------------------------------------------------------
    Toolbar toolbar;
    View urlBarLayout;
    AutoCompleteTextView urlInput;
    ProgressBar progressBar;
    /**
     * Holds whichever of clearIcon and refreshIcon the bar shows. onUrlBarIconClicked compares it
     * by reference to pick stop-and-clear or reload.
     */
    Drawable currentIcon;
    Drawable clearIcon;
    Drawable refreshIcon;
    PopupMenu optionsPopup;
    /**
     * The prefix that a search query is appended to; applySearchEngine resets it from the settings
     * before every search.
     */
    String searchUrl = HOME_DEFAULT;

    // ------------------TABS-------------------------------------------------------------------------
    HorizontalScrollView tabScrollView;
    ViewGroup tabContainer;
    /**
     * While true, selectTab removes no tab.
     */
    boolean tabsLocked = false;
    /**
     * Set true when any tab starts a page and false when any tab finishes one, so it tracks the
     * last event, not each tab.
     */
    boolean loadingTab = false;
    boolean isFirstLoad = true;
    /**
     * Ids start at 1 and only grow, so a closed tab's id is never handed out again and the keys of
     * AppState.tabs stay unique.
     */
    int nextTabId = 1;
    SlidingTabsAndViewPagerInitializerFragment tabsFragment;
    /**
     * Opened lazily by the first suggestion query and closed in onDestroy.
     */
    HistoryDatabase sessionDatabase;

    // ------------------DRAWER AND TOR PANEL---------------------------------------------------------
    NavigationDrawerFragment navigationDrawer;
    /**
     * None of these drawer views is assigned in this class. refreshStatus, refreshVpnStatus and
     * updateTorStatus each check some of them for null before use.
     */
    public View connectionView;
    public LinearLayout vpnInfoLayout, networkInfoLayout, connectionInfoLayout;
    public CheckBox vpnCheckBox;
    public TextView localIpView, countryView, cityStateView, publicHostNameView, publicIpView,
            publicCountryView, publicCityView, downloadLabel, uploadLabel, statusView;
    /**
     * Only the exact text "ON" counts as connected, so the initial empty string reads as starting
     * up while the switch is on.
     */
    String torStatus = "";
    Intent statusIntent;
    final Handler messageHandler = new ProgressMessageHandler(this);
    /**
     * Kept as fields because onDestroy must unregister the same instances that onCreate
     * registered.
     */
    final StatusReceiver statusReceiver = new StatusReceiver(this);
    final MessageReceiver messageReceiver = new MessageReceiver(this);

    // ------------------FULL-SCREEN VIDEO AND ADS----------------------------------------------------
    FrameLayout customViewContainer;
    /**
     * Non-null exactly while a page's full-screen view is shown. onBackPressed and
     * onShowCustomView branch on it.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout, whose drawer fragment hands its views to this activity.
        WebPresenterApplication.currentActivity = this;
        activity = this;
        context = this;
        hostActivity = this;
        dialogContext = this;
        // Must come before applySearchEngine and the other preference reads, which all go through
        // prefs.
        prefs = AppPreferences.prefs;
        prefsEditor = prefs.edit();
        applySearchEngine();
        AppState.viewPagerSwipe = prefs.getBoolean("viewpagerswipe", AppState.defaultViewPagerSwipe);

        // Views can only be looked up after the layout is set, so every findViewById below follows
        // this call.
        setContentView(R.layout.activity_webpresenter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tapping the toolbar opens the address dialog, so an address can be loaded even while the
        // URL bar is hidden.
        toolbar.setOnClickListener(v -> showOpenAddressDialog());
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));

        // Runs before the icon and listener setup that uses urlInput, and before initDrawer, which
        // needs the toolbar for its toggle.
        initUrlBar();
        findViewById(R.id.button_back).setOnClickListener(new GoBackClickListener(this));
        findViewById(R.id.button_forward).setOnClickListener(new GoForwardClickListener(this));
        findViewById(R.id.button_new_tab).setOnClickListener(new NewTabClickListener(this));
        View menuButton = findViewById(R.id.button_menu);
        // The options menu is anchored to the menu button, and the button's click only shows it.
        optionsPopup = new PopupMenu(this, menuButton);
        optionsPopup.inflate(R.menu.menu_options);
        optionsPopup.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        menuButton.setOnClickListener(new ShowMenuClickListener(this));
        customViewContainer = (FrameLayout) findViewById(R.id.custom_view_container);

        initDrawer();

        // The tab fragment comes from the inflated layout, and its tabsLayout is the scroll view
        // that holds the tab strip.
        tabsFragment = (SlidingTabsAndViewPagerInitializerFragment)
                getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
        tabScrollView = tabsFragment.tabsLayout;
        // The strip is the scroll view's only child.
        tabContainer = (ViewGroup) tabScrollView.getChildAt(0);

        // Three actions go to statusReceiver and the VPN status action to messageReceiver; all of
        // them are broadcast only within this app.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(statusReceiver, new IntentFilter("org.torproject.android.intent.action.STATUS"));
        broadcasts.registerReceiver(statusReceiver, new IntentFilter("log"));
        broadcasts.registerReceiver(statusReceiver, new IntentFilter("bandwidth"));
        broadcasts.registerReceiver(messageReceiver, new IntentFilter("com.quabetra.connecttor.localbroadcast.vpnStatus"));

        adView = (AdView) findViewById(R.id.ad_view);
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd();
        // checkPurchases reads billingProcessor and the navigationDrawer set by initDrawer, so it
        // has to come after both.
        billingProcessor = new BillingProcessor(this, new PurchaseListener(this));
        checkPurchases();

        // The PIN screen is enabled only when the "pinlock" setting, or its default, is on.
        if (prefs.getBoolean("pinlock", AppState.pinLockEnabled)) {
            LockManager.getInstance().enableAppLock(this, CustomPINActivity.class);
        }
        // The policy dialog returns on every start until "terms_agreed" is stored as true.
        if (!prefs.getBoolean("terms_agreed", false)) {
            PolicyDialog policyDialog = new PolicyDialog(this, getString(R.string.policy_title),
                    getString(R.string.policy_message));
            policyDialog.setPolicyDialogListener(new PolicyDecisionListener(this, policyDialog));
            policyDialog.show();
        }

        // Last because newTab needs tabsFragment and tabScrollView to be ready.
        openStartTabs();
    }

    private void initUrlBar() {
        urlBarLayout = findViewById(R.id.url_bar_layout);
        urlInput = (AutoCompleteTextView) findViewById(R.id.url_input);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The two drawables are loaded once, so currentIcon can be compared by reference against
        // them.
        clearIcon = getResources().getDrawable(R.drawable.ic_action_ic_close_white);
        refreshIcon = getResources().getDrawable(R.drawable.ic_refresh_white_24dp);
        showRefreshIcon();
        urlInput.setOnKeyListener(new UrlKeyListener(this));
        urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
        urlInput.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        urlInput.setOnTouchListener(new ClearButtonTouchListener(this));
        urlInput.setOnLongClickListener(new ClearUrlLongClickListener(this));
        urlInput.setOnItemClickListener(new SuggestionClickListener(this, urlInput));
        // The adapter starts with no cursor. Each filter pass calls querySuggestions, and the rows
        // bind "title" and "url" to the two text views of suggestion_row.
        SimpleCursorAdapter suggestions = new SimpleCursorAdapter(this, R.layout.suggestion_row, null,
                new String[]{"title", "url"}, new int[]{R.id.title, R.id.url}, 0);
        suggestions.setFilterQueryProvider(this::querySuggestions);
        // Choosing a suggestion puts the cursor's column 1 into the bar.
        suggestions.setCursorToStringConverter(cursor -> cursor.getString(1));
        urlInput.setAdapter(suggestions);
    }

    /**
     * Opens the history database on first use and caches it. Null text queries as "", and the 5
     * caps how many rows are asked for.
     */
    private Cursor querySuggestions(CharSequence text) {
        if (sessionDatabase == null) {
            sessionDatabase = new HistoryDatabase(context);
        }
        return sessionDatabase.query(text == null ? "" : text.toString(), 5);
    }

    private void initDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawer = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The fragment's drawer fields are set before the toggle is built and attached, because
        // the toggle is built around this fragment.
        navigationDrawer.drawerLayout = drawerLayout;
        navigationDrawer.drawerView = findViewById(R.id.navigation_drawer);
        navigationDrawer.drawerToggle = new NavigationDrawerToggle(navigationDrawer, this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(navigationDrawer.drawerToggle);
        // Posted so the toggle syncs with the drawer only after the layout has run.
        drawerLayout.post(new SyncDrawerStateRunnable(navigationDrawer));
        navigationDrawer.updateSpeedLimitLabel();
    }

    /** The tabs saved when the app last closed with "restoreclosed" on, else the home page. */
    private void openStartTabs() {
        // The value is the newline-joined list that onPause writes.
        String saved = prefs.getString("saveUrl", null);
        if (prefs.getBoolean("restoreclosed", AppState.defaultRestoreClosed) && saved != null && saved.length() > 0) {
            for (String url : saved.split("\n")) {
                // AppState.tabIds is empty only for the first URL, so that tab becomes current and
                // the rest load behind it. For "a\nb", a is shown and b opens in the background.
                newTab(AppState.tabIds.isEmpty(), url);
            }
        } else {
            openHomePage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset here as well as in onCreate, so the static helpers point at the screen that is in
        // front.
        WebPresenterApplication.currentActivity = this;
        if (WebPresenterApplication.session.currentTab != null) {
            WebPresenterApplication.session.currentTab.resumeTab();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (WebPresenterApplication.session.currentTab != null) {
            WebPresenterApplication.session.currentTab.pauseTab();
        }
        // Posted to run after this pause returns.
        new Handler().post(new StorageSyncRunnable(this));
        // The open pages are kept for the next start while "restoreclosed" is on.
        if (prefs.getBoolean("restoreclosed", AppState.defaultRestoreClosed)) {
            StringBuilder urls = new StringBuilder();
            for (int id : AppState.tabIds) {
                String url = AppState.getTab(id).getCurrentUrl();
                if (url.startsWith("http")) {
                    urls.append(urls.length() > 0 ? "\n" : "").append(url);
                }
            }
            // While "restoreclosed" is on, every pause overwrites the list, so it always reflects
            // the last pause.
            prefsEditor.putString("saveUrl", urls.toString()).apply();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        // A configuration change also destroys the screen; only a real finish clears data and
        // tears down the tabs.
        if (isFinishing()) {
            if (prefs.getBoolean("clearCookiesExit", AppState.defaultClearCookiesExit)) {
                clearCookies();
            }
            if (prefs.getBoolean("cache", AppState.defaultCache)) {
                clearCache();
            }
            if (prefs.getBoolean("clearHistoryExit", AppState.defaultClearHistoryExit)) {
                clearHistory();
            }
            // Each WebView is destroyed before the lists are cleared, while the ids still lead to
            // the tabs.
            for (int id : AppState.tabIds) {
                AppState.getTab(id).destroyWebView();
            }
            AppState.tabIds.clear();
            AppState.tabs.clear();
            // With no current tab left, the next screen's newTab makes its first tab current.
            WebPresenterApplication.session.currentTab = null;
        }
        if (sessionDatabase != null) {
            sessionDatabase.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: full-screen video first, then the open drawer, then page
        // history, then closing a backToClose tab when others remain, and only then the default,
        // which leaves the screen.
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        if (customView != null) {
            onHideCustomView();
        } else if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else if (tab != null && tab.hasBackHistory()) {
            tab.goBackPage();
        } else if (tab != null && tab.backToClose && AppState.tabIds.size() > 1) {
            selectTab(AppState.tabIds.indexOf(tab.tabId));
        } else {
            super.onBackPressed();
        }
    }

    // ==================URL BAR=======================================================================

    /** Shows a URL in the bar unless the user is typing there. */
    public static void updateUrlBar(String url) {
        // Goes through currentActivity so BrowserTab code can call it statically. It is skipped
        // while the bar has focus, so typed text is not overwritten.
        WebPresenterActivity a = WebPresenterApplication.currentActivity;
        if (a != null && a.urlInput != null && !a.urlInput.hasFocus()) {
            a.switchToTab(url);
        }
    }

    /** The bar's right-hand icon: the clear icon stops loading and empties the bar, refresh reloads. */
    static void onUrlBarIconClicked() {
        // Reads currentActivity without a null check, so it expects a screen to be running.
        WebPresenterActivity a = WebPresenterApplication.currentActivity;
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        if (a.currentIcon == a.clearIcon) {
            if (tab != null) {
                tab.stopPageLoad();
            }
            a.urlInput.setText("");
        } else if (tab != null) {
            tab.reloadPage();
        }
    }

    /** Puts the tab's address back into the bar; the internal pages show none. */
    void switchToTab(String url) {
        urlInput.setText(url.startsWith("file:///android_asset/") ? "" : url);
    }

    void showClearIcon() {
        setUrlBarIcon(clearIcon);
    }

    void showRefreshIcon() {
        setUrlBarIcon(refreshIcon);
    }

    private void setUrlBarIcon(Drawable icon) {
        currentIcon = icon;
        // The icon sits at the right end of the field, where ClearButtonTouchListener presumably
        // takes the taps.
        urlInput.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    /**
     * Loads an address in the current tab, or searches for words with the chosen engine. Empty
     * text loads nothing.
     */
    void loadUrlOrSearch(String text) {
        String query = text.trim();
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        if (query.isEmpty() || tab == null) {
            return;
        }
        // Re-read before each query so a changed engine setting takes effect without restarting
        // the screen.
        applySearchEngine();
        String url;
        if (query.contains("://") || query.startsWith("about:") || query.startsWith("webpresenter:")) {
            url = query;
        } else if (!query.contains(" ") && query.contains(".")) {
            url = "http://" + query;
        } else {
            try {
                url = searchUrl + URLEncoder.encode(query, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this raw fallback is only there to
                // satisfy the checked exception.
                url = searchUrl + query;
            }
        }
        tab.loadUrlWithHeaders(url);
        updateUrlBar(url);
    }

    /** Takes the search engine the settings store: "search" picks a row, row 0 is "searchurl". */
    public void applySearchEngine() {
        // SEARCH_URLS has 8 rows. A choice of 1 to 7 takes that row; 0, a negative value or 8 and
        // above uses the custom "searchurl", or row 4 when that is unset.
        int choice = prefs.getInt("search", AppState.defaultSearchEngine);
        if (choice > 0 && choice < SEARCH_URLS.length) {
            searchUrl = SEARCH_URLS[choice];
        } else {
            searchUrl = prefs.getString("searchurl", SEARCH_URLS[4]);
        }
    }

    /** Tapping the toolbar asks for an address to load in the current tab, also where the URL bar is hidden. */
    void showOpenAddressDialog() {
        EditText input = new EditText(this);
        input.setHint(R.string.hint_url);
        input.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_URI);
        // The dialog's OK button hands the typed text to LoadTextClickListener; there is no cancel
        // button.
        new AlertDialog.Builder(dialogContext).setTitle(R.string.open_address).setView(input)
                .setPositiveButton(R.string.action_ok, new LoadTextClickListener(this, input)).show();
    }

    void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
    }

    // ==================TOOLBAR=======================================================================

    /** Slides the toolbar and URL bar away; they are gone once the animation ends. */
    void hideUrlBar() {
        // Returns early when the toolbar is already gone, so repeated swipes do not replay the
        // animation.
        if (toolbar.getVisibility() == View.GONE) {
            return;
        }
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideUp.setAnimationListener(new HideAnimationListener(this));
        // Starting the animation from a post lets it begin after the current layout pass;
        // HideAnimationListener handles the end of the animation.
        toolbar.post(new StartAnimationRunnable(this, toolbar, slideUp));
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        // The URL bar follows the toolbar unless the current tab hides its address bar. With no
        // tab, it is shown.
        urlBarLayout.setVisibility(tab == null || tab.showAddressBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Pages without an address bar, such as the internal pages, swap the URL bar for the toolbar.
     */
    public void updateMenuVisibility() {
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        if (tab == null) {
            return;
        }
        // The URL bar fades out only when it is still visible, and the listener completes the
        // swap. A tab with an address bar gets the URL bar back only while the toolbar is visible.
        if (!tab.showAddressBar && urlBarLayout.getVisibility() == View.VISIBLE) {
            Animation fade = AnimationUtils.loadAnimation(this, R.anim.fadeout_powerswitch);
            fade.setAnimationListener(new SwitchViewAnimationListener(this));
            urlBarLayout.startAnimation(fade);
        } else if (tab.showAddressBar && toolbar.getVisibility() == View.VISIBLE) {
            urlBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwipeUp() {
        hideUrlBar();
    }

    @Override
    public void onSwipeDownAtTop() {
        showToolbar();
    }

    // ==================TABS==========================================================================

    /**
     * Opens a tab on a URL (the home page when it is null); show makes it the current tab, else it
     * loads in the background.
     */
    public void newTab(boolean show, String url) {
        // A URL with a replacement entry is swapped for it first, so drawer aliases and direct
        // calls open the same page.
        if (url != null && WebPresenterApplication.replacementUrls.containsKey(url)) {
            url = WebPresenterApplication.replacementUrls.get(url);
        }
        BrowserTab tab = new BrowserTab(this, url, 0);
        // The tab gets an id, is stored under it and appended to the order. Its index is its strip
        // position: with 3 tabs open, the new one gets position 3.
        tab.tabId = nextTabId++;
        AppState.tabs.put(tab.tabId, tab);
        AppState.tabIds.add(tab.tabId);
        int position = AppState.tabIds.size() - 1;
        tab.tab.index = position;
        // The pager is refreshed before any page is selected, so the new position exists.
        tabsFragment.refreshPager();
        // With no current tab, the new tab is shown even when show is false, so the screen is
        // never left without one.
        if (show || WebPresenterApplication.session.currentTab == null) {
            openTabAt(position);
            SlidingTabsAndViewPagerInitializerFragment.selectPage(position);
        } else {
            // Re-selecting the current tab's position keeps the pager on it after the refresh.
            SlidingTabsAndViewPagerInitializerFragment.selectPage(
                    AppState.tabIds.indexOf(WebPresenterApplication.session.currentTab.tabId));
            // A tab opened behind the current one shows at the end of the strip.
            tabScrollView.post(new ScrollToEndRunnable(tabsFragment));
        }
        // Only tabs that have a strip view get the fade-in; TabAnimationListener receives show and
        // the tab for when it ends.
        if (tab.tabLayout != null) {
            Animation appear = AnimationUtils.loadAnimation(this, R.anim.fadein_powerswitch);
            appear.setAnimationListener(new TabAnimationListener(this, show, tab));
            tab.tabLayout.startAnimation(appear);
        }
    }

    /** The home page setting in a new tab. */
    void openHomePage() {
        // The "home" setting may be an about:bookmarks or about:history address, which openPage
        // sends to those pages.
        openPage(prefs.getString("home", HOME_DEFAULT));
    }

    /** A URL in a new tab; "about:bookmarks" and "about:history" open those pages. */
    void openPage(String url) {
        // Matched by prefix, so "about:bookmarks#x" also opens the bookmarks page.
        if (url.startsWith("about:bookmarks")) {
            openBookmarks();
        } else if (url.startsWith("about:history")) {
            showHistory();
        } else {
            newTab(true, url);
        }
    }

    /** Makes the tab at a strip position the current one. */
    public void openTabAt(int position) {
        // Out-of-range positions and the tab already current are ignored, so a tab is never
        // resumed twice.
        if (position < 0 || position >= AppState.tabIds.size()) {
            return;
        }
        BrowserTab tab = AppState.getTab(AppState.tabIds.get(position));
        BrowserTab previous = WebPresenterApplication.session.currentTab;
        if (tab == previous) {
            return;
        }
        // A destroyed previous tab is not paused, because its WebView is gone.
        if (previous != null && !previous.destroyed) {
            previous.pauseTab();
        }
        WebPresenterApplication.session.currentTab = tab;
        tab.resumeTab();
        updateUrlBar(tab.getCurrentUrl());
        // Below 100 the bar offers stop-and-clear, and at 100 it offers reload.
        if (tab.getLoadProgress() < 100) {
            showClearIcon();
        } else {
            showRefreshIcon();
        }
        updateMenuVisibility();
    }

    /**
     * Closes the tab at a strip position (a long press on it); its title slides out of the strip.
     * The last tab is replaced by the home page.
     */
    public void selectTab(int position) {
        if (tabsLocked || position < 0 || position >= AppState.tabIds.size()) {
            return;
        }
        BrowserTab tab = AppState.getTab(AppState.tabIds.get(position));
        // The strip view is fetched before removal, because the ghost copy below needs its title
        // and size.
        View tabView = tabContainer.getChildAt(position);
        AppState.tabIds.remove(position);
        AppState.tabs.remove(tab.tabId);
        // Each remaining tab's index is renumbered to its new position, so the indexes stay equal
        // to positions.
        for (int i = 0; i < AppState.tabIds.size(); i++) {
            AppState.getTab(AppState.tabIds.get(i)).tab.index = i;
        }
        if (tab == WebPresenterApplication.session.currentTab) {
            WebPresenterApplication.session.currentTab = null;
        }
        // currentTab is cleared before the WebView is destroyed, so nothing below treats the dead
        // tab as shown.
        tab.destroyWebView();
        if (AppState.tabIds.isEmpty()) {
            tabsFragment.refreshPager();
            openHomePage();
        } else {
            // The tab that takes over keeps the same position, or the last one when the end was
            // closed: closing position 2 of 3 leaves 2 tabs and picks min(2, 1) = 1.
            int next = Math.min(position, AppState.tabIds.size() - 1);
            tabsFragment.refreshPager();
            // Closing a background tab leaves the current one as it is, and the pager is
            // re-pointed at its new position.
            if (WebPresenterApplication.session.currentTab == null) {
                openTabAt(next);
            }
            SlidingTabsAndViewPagerInitializerFragment.selectPage(
                    AppState.tabIds.indexOf(WebPresenterApplication.session.currentTab.tabId));
        }
        // A plain TextView copy with the closed tab's title and width is slid out in its old slot;
        // RemoveViewAnimationListener takes it out after the 300 ms slide.
        if (tabView != null) {
            TextView ghost = new TextView(this);
            ghost.setText(((TextView) tabView.findViewById(R.id.custom_sliding_tabview_title_editText)).getText());
            tabContainer.addView(ghost, position, new LinearLayout.LayoutParams(tabView.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            SlideAnimation slide = new SlideAnimation(this, ghost, -tabView.getHeight(), tabView.getWidth());
            slide.setDuration(300);
            slide.setAnimationListener(new RemoveViewAnimationListener(this, ghost, false));
            ghost.startAnimation(slide);
        }
    }

    @Override
    public void onProgressChanged(BrowserTab tab, int progress) {
        // Each update shows the bar. At 100, it is hidden 200 ms later by the posted runnable.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        if (progress < 100) {
            showClearIcon();
        } else {
            new Handler().postDelayed(new HideProgressRunnable(this), 200);
        }
    }

    @Override
    public void onPageStarted(BrowserTab tab, String url) {
        loadingTab = true;
        if (tab == WebPresenterApplication.session.currentTab) {
            // Updates from background tabs do not touch the URL bar. The work is posted to run
            // after the current event.
            urlInput.post(new TabUpdateRunnable(this, tab));
        }
    }

    @Override
    public void onPageFinished(BrowserTab tab, String url, String title) {
        loadingTab = false;
        if (tab == WebPresenterApplication.session.currentTab) {
            urlInput.post(new TabRefreshRunnable(this, tab));
        }
        // History is recorded for every tab's finished page, not only the shown one.
        updateHistory(url, title);
        isFirstLoad = false;
        // The strip is rebuilt after each finished page, so tab titles follow the loaded pages.
        tabsFragment.tabsLayout.populateTabStrip();
    }

    /** Stores a visited web page in the history; internal pages are not recorded. */
    void updateHistory(String url, String title) {
        // Only http and https pages are recorded; the write is posted to run after the current
        // event.
        if (url != null && url.startsWith("http")) {
            new Handler().post(new HistoryUpdateRunnable(this, url, title));
        }
    }

    // ==================MENU==========================================================================

    void showFind() {
        EditText input = new EditText(this);
        new AlertDialog.Builder(dialogContext).setTitle(R.string.action_find).setView(input)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    if (WebPresenterApplication.session.currentTab != null) {
                        WebPresenterApplication.session.currentTab.findInPage(input.getText().toString());
                    }
                }).show();
    }

    /** Shares a URL, or the current page's when it is empty. */
    void shareCurrentPage(String url) {
        // A null or empty url falls back to the current tab's address. The chooser lets the user
        // pick the app that receives the text.
        if (url == null || url.isEmpty()) {
            url = WebPresenterApplication.session.currentTab.getCurrentUrl();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(share, getString(R.string.action_share)));
    }

    void showHistory() {
        // Posted, like the history writes, so the page is set up after the current event.
        new Handler().post(new SetHistoryRunnable(this));
    }

    public void clearHistory() {
        // The stored history rows go first, then every open WebView's back and forward list, so
        // that neither source survives.
        HistoryDatabase database = new HistoryDatabase(context);
        database.deleteHistory();
        database.close();
        for (int id : AppState.tabIds) {
            if (AppState.getTab(id).webView != null) {
                AppState.getTab(id).webView.clearHistory();
            }
        }
    }

    public void clearCache() {
        // Passing true also removes the disk cache files, not only the memory cache.
        for (int id : AppState.tabIds) {
            if (AppState.getTab(id).webView != null) {
                AppState.getTab(id).webView.clearCache(true);
            }
        }
    }

    public void clearCookies() {
        // removeAllCookies runs without a callback; flush then writes the cookie store's state to
        // storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    // ==================LINKS, DOWNLOADS AND VIDEO====================================================

    @Override
    public void onLongPress(int type, String extra) {
        // The long-pressed URL or image source is the dialog title. Links, image links and images
        // get the link dialog, each with its own listener; any other hit type only offers sharing.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext).setTitle(extra);
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            linkButtons(builder, extra, new LinkDialogClickListener(this, extra));
        } else if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            linkButtons(builder, extra, new LinkOptionClickListener(this, extra));
        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
            linkButtons(builder, extra, new LinkPromptClickListener(this, extra));
        } else {
            builder.setPositiveButton(R.string.action_share, new ShareClickListener(this, extra));
        }
        builder.show();
    }

    /** A link's dialog: add it to the bookmarks, or open it in a new tab, here, or share it. */
    private void linkButtons(AlertDialog.Builder builder, String url, DialogInterface.OnClickListener listener) {
        // The list item adds the URL to the "bookmarks" tab set, whose page is identified by its
        // file URL. The three buttons share one listener, which tells them apart by the which
        // value.
        builder.setItems(new CharSequence[]{getString(R.string.add_to_bookmarks)},
                new BookmarkAddClickListener(this, "file://" + tabSetPage("bookmarks").getPath(), url));
        builder.setPositiveButton(R.string.open_in_new_tab, listener)
                .setNegativeButton(R.string.open_here, listener)
                .setNeutralButton(R.string.action_share, listener);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition) {
        // A Content-Disposition containing "attachment" picks DownloadDialogClickListener; any
        // other value, or none, picks DownloadPromptClickListener. The dialog shows the file name
        // guessed from the URL and header.
        DialogInterface.OnClickListener listener = contentDisposition != null && contentDisposition.contains("attachment")
                ? new DownloadDialogClickListener(this, url)
                : new DownloadPromptClickListener(this, url);
        new AlertDialog.Builder(dialogContext).setTitle(R.string.download_title)
                .setMessage(URLUtil.guessFileName(url, contentDisposition, null))
                .setPositiveButton(R.string.open_in_new_tab, listener)
                .setNegativeButton(R.string.open_here, listener)
                .setNeutralButton(R.string.download_button, listener)
                .show();
    }

    /** Hands a file to the system's download manager. */
    static void onDownloadFile(Activity activity, String url, String userAgent, String contentDisposition) {
        // The request copies the page's cookies and user agent, so the server sees the same
        // session as the WebView. The file lands in the public Downloads directory, and a
        // notification stays until the download completes.
        String fileName = URLUtil.guessFileName(url, contentDisposition, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is shown is refused at once through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // When the focused child is a VideoView, completion and errors both end the full-screen
        // view through MediaPlaybackListener.
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            VideoView video = (VideoView) ((FrameLayout) view).getFocusedChild();
            MediaPlaybackListener listener = new MediaPlaybackListener(this);
            video.setOnCompletionListener(listener);
            video.setOnErrorListener(listener);
        }
        customViewContainer.addView(view);
        customViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // Safe to call twice: the second call finds customView null and returns without calling
        // the callback again.
        if (customView == null) {
            return;
        }
        customViewContainer.removeView(customView);
        customViewContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }

    void onPlaybackCompleted() {
        onHideCustomView();
    }

    // ==================BOOKMARKS AND TAB SETS========================================================

    /** The tab set name of its page "…/wp_NAME.ts.html". */
    public static String extractTabId(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.startsWith("wp_")) {
            name = name.substring(3);
        }
        if (name.endsWith(".ts.html")) {
            name = name.substring(0, name.length() - ".ts.html".length());
        }
        return name;
    }

    File tabSetPage(String name) {
        // Tab set pages live in the app's private files directory; writeTabSetPage and renameTab
        // both name files through this method.
        return new File(getFilesDir(), "wp_" + name + ".ts.html");
    }

    /** The port an address is opened on: its own, else its scheme's. */
    public static int portOf(Uri uri) {
        return uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
    }

    /** A bookmark's address on its port, when that is not the scheme's own. */
    static String withPort(Bookmark bookmark) {
        Uri uri = Uri.parse(bookmark.url);
        if (uri.getHost() == null || uri.getPort() != -1 || bookmark.port <= 0 || bookmark.port == portOf(uri)) {
            return bookmark.url;
        }
        return uri.buildUpon().encodedAuthority(uri.getHost() + ":" + bookmark.port).build().toString();
    }

    /**
     * Writes a tab set's page: its bookmarks as links with edit links, and the tab set actions.
     * The page's "webpresenter://tabset" links come back through onTabSetLink.
     */
    String writeTabSetPage(String name) {
        List<Bookmark> bookmarks = new BookmarkManager(this, name).getBookmarks();
        // The "&amp;" is needed because the link sits inside an HTML attribute; the WebView
        // decodes it to "&" before the link is followed.
        String action = "webpresenter://tabset?set=" + Uri.encode(name) + "&amp;do=";
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(TextUtils.htmlEncode(name)).append("</title></head><body><h1>")
                .append(TextUtils.htmlEncode(name)).append("</h1>");
        for (int i = 0; i < bookmarks.size(); i++) {
            // Names, titles and addresses are HTML-escaped so their characters cannot break the
            // markup. The edit link's index is the bookmark's position in getBookmarks, which
            // showEditBookmarkDialog looks up again.
            String url = TextUtils.htmlEncode(withPort(bookmarks.get(i)));
            page.append("<p><a href=\"").append(url).append("\">").append(TextUtils.htmlEncode(bookmarks.get(i).title))
                    .append("</a> <small>").append(url).append("</small> <a href=\"").append(action)
                    .append("edit&amp;index=").append(i).append("\">").append(getString(R.string.tabset_edit)).append("</a></p>");
        }
        page.append("<p><a href=\"").append(action).append("open\">").append(getString(R.string.tabset_open))
                .append("</a> | <a href=\"").append(action).append("rename\">").append(getString(R.string.tabset_rename))
                .append("</a> | <a href=\"").append(action).append("new\">").append(getString(R.string.tabset_new))
                .append("</a> | <a href=\"").append(action).append("save\">").append(getString(R.string.tabset_save))
                .append("</a></p></body></html>");
        File file = tabSetPage(name);
        // A failed write is only logged, and the file URL is returned anyway.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(page.toString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            android.util.Log.e("**********APB", "Error writing tab set page " + e);
        }
        return "file://" + file.getPath();
    }

    /** Writes a tab set's page and shows it, in the tab that shows it already or a new one. */
    void openGeneratedPage(String name, String extra) {
        // A tab already showing this file reloads it and is brought to the front, so repeated
        // opens do not pile up tabs.
        String url = writeTabSetPage(name);
        for (int i = 0; i < AppState.tabIds.size(); i++) {
            BrowserTab tab = AppState.getTab(AppState.tabIds.get(i));
            if (url.equals(tab.getCurrentUrl())) {
                tab.reloadPage();
                openTabAt(i);
                SlidingTabsAndViewPagerInitializerFragment.selectPage(i);
                return;
            }
        }
        newTab(true, url);
    }

    void openBookmarks() {
        openGeneratedPage("bookmarks", "");
    }

    void addBookmarkFromTab(String name, BrowserTab tab) {
        String url = tab.getCurrentUrl();
        // The stored port is the URL's own, or the scheme's: 443 for https and 80 otherwise.
        int port = portOf(Uri.parse(url));
        // The page title is used when the WebView has one, and the URL otherwise.
        String title = tab.webView != null && tab.webView.getTitle() != null ? tab.webView.getTitle() : url;
        new BookmarkManager(this, name).addBookmark(new Bookmark(url, title, port));
        Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one pre-filled input; fields stacks such inputs vertically for the dialogs below.
     */
    private EditText field(int hint, String text) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setText(text);
        return input;
    }

    private View fields(EditText... inputs) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (EditText input : inputs) {
            layout.addView(input);
        }
        return layout;
    }

    public void showAddBookmarkDialog(String name) {
        EditText url = field(R.string.hint_url, "");
        EditText title = field(R.string.hint_name, "");
        // The port field starts at "80" and takes digits only; NewBookmarkClickListener receives
        // the fields and the tab set's manager.
        EditText port = field(R.string.hint_port, "80");
        port.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(dialogContext).setTitle(R.string.action_add_bookmark).setView(fields(url, title, port))
                .setPositiveButton(R.string.action_ok,
                        new NewBookmarkClickListener(this, url, title, port, new BookmarkManager(this, name), name))
                .show();
    }

    void showEditBookmarkDialog(String name, int index) {
        BookmarkManager manager = new BookmarkManager(this, name);
        List<Bookmark> list = manager.getBookmarks();
        // An index that no longer matches the list, for instance after the list changed since the
        // page was written, shows nothing.
        if (index < 0 || index >= list.size()) {
            return;
        }
        Bookmark bookmark = list.get(index);
        EditText title = field(R.string.hint_name, bookmark.title);
        EditText url = field(R.string.hint_url, bookmark.url);
        EditText port = field(R.string.hint_port, String.valueOf(bookmark.port));
        new AlertDialog.Builder(dialogContext).setTitle(R.string.tabset_edit).setView(fields(title, url, port))
                .setPositiveButton(R.string.action_ok,
                        new EditBookmarkClickListener(this, list, index, title, url, port, manager, name))
                .show();
    }

    /** The actions of a tab set's page links. */
    @Override
    public void onTabSetLink(String name, String action, int index) {
        // "edit" returns before the final show, because showEditBookmarkDialog shows its own
        // dialog. An unknown action shows nothing.
        AlertDialog.Builder dialog = new AlertDialog.Builder(dialogContext);
        if ("edit".equals(action)) {
            showEditBookmarkDialog(name, index);
            return;
        } else if ("open".equals(action)) {
            EditText input = field(R.string.hint_name, name);
            dialog.setTitle(R.string.tabset_open).setView(input)
                    .setPositiveButton(R.string.action_ok, new CreateItemClickListener(this, true, input));
        } else if ("new".equals(action)) {
            EditText input = field(R.string.hint_name, "");
            dialog.setTitle(R.string.tabset_new).setView(input)
                    .setPositiveButton(R.string.action_ok, new CreateItemClickListener(this, false, input));
        } else if ("save".equals(action)) {
            EditText input = field(R.string.hint_name, "");
            dialog.setTitle(R.string.tabset_save).setView(input)
                    .setPositiveButton(R.string.action_ok, new OpenTextClickListener(this, input));
        } else if ("rename".equals(action)) {
            EditText input = field(R.string.hint_name, name);
            String url = "file://" + tabSetPage(name).getPath();
            dialog.setTitle(R.string.tabset_rename).setView(input).setPositiveButton(R.string.action_ok,
                    (d, which) -> new RenameClickListener(this, url, input.getText().toString().trim()).onClick(d, which));
        } else {
            return;
        }
        dialog.show();
    }

    void openBookmarkTabs(String name, String extra) {
        for (Bookmark bookmark : new BookmarkManager(this, name).getBookmarks()) {
            // Each bookmark opens in a background tab on its stored port.
            newTab(false, withPort(bookmark));
        }
    }

    /** Keeps the open web pages as the tab set of that name. */
    void saveTabset(String name) {
        List<Bookmark> list = new ArrayList<>();
        for (int id : AppState.tabIds) {
            BrowserTab tab = AppState.getTab(id);
            String url = tab.getCurrentUrl();
            // Only http and https pages are saved, each with its port and with its title or,
            // lacking one, its URL; the list replaces the tab set of that name.
            if (url.startsWith("http")) {
                int port = portOf(Uri.parse(url));
                list.add(new Bookmark(url, tab.webView.getTitle() == null ? url : tab.webView.getTitle(), port));
            }
        }
        new BookmarkManager(this, name).save(list);
    }

    /** Moves a tab set to a new name; a current tab on its page follows it. */
    void renameTab(String name, String newName) {
        // An empty new name or an unchanged one does nothing, so a set is never deleted onto
        // itself.
        if (newName.isEmpty() || newName.equals(name)) {
            return;
        }
        BookmarkManager from = new BookmarkManager(this, name);
        // The bookmarks are saved under the new name before the old set is deleted, so they are
        // never held by neither. The old page file goes next and the new page is written
        // afterwards.
        new BookmarkManager(this, newName).save(from.getBookmarks());
        from.delete();
        String oldUrl = "file://" + tabSetPage(name).getPath();
        tabSetPage(name).delete();
        String url = writeTabSetPage(newName);
        BrowserTab tab = WebPresenterApplication.session.currentTab;
        if (tab != null && oldUrl.equals(tab.getCurrentUrl())) {
            tab.loadUrlWithHeaders(url);
        }
    }

    // ==================DRAWER========================================================================

    /** Opens the page of a drawer item. */
    @Override
    public void onPositionSelected(int position) {
        // The drawer position indexes the URL array from resources; positions outside it are
        // ignored.
        String[] urls = getResources().getStringArray(R.array.navigation_drawer_list_items_urls);
        if (position < 0 || position >= urls.length) {
            return;
        }
        String url = urls[position];
        if (WebPresenterApplication.replacementUrls.containsKey(url)) {
            // A custom item shows its tab set's page, which is written first.
            url = WebPresenterApplication.replacementUrls.get(url);
            // When the tag lookup gives a non-empty name, that tab set's page is written before
            // openPage loads it.
            String tabSet = com.quabetra.commons.utilities.AppUtils.extractXmlTag(url, "bookmarktabset_name");
            if (!tabSet.isEmpty()) {
                writeTabSetPage(tabSet);
            }
        }
        openPage(url);
    }

    /** The drawer's network row opens the network page. */
    public void handleDrawerHeaderClick() {
        newTab(true, "webpresenter:networksettings");
    }

    /** The premium dialog's upgrade button leads to the purchases page. */
    void hideSearchPanel() {
        newTab(true, "webpresenter:inappbilling");
    }

    /** Colours a dialog's buttons with the theme's accent. */
    public static void tintDialog(android.app.AlertDialog dialog) {
        // Only the buttons the dialog has are coloured.
        int color = dialog.getContext().getResources().getColor(R.color.theme_accent);
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    // ==================TOR CONNECTION================================================================

    public void sendServiceAction(String action) {
        // Hands the action to startVpnService unchanged.
        startVpnService(action);
    }

    public void startVpnService(String action) {
        // Each call starts the service, or passes it the new action if it is already running.
        Intent intent = new Intent(this, AnonymousVPNService.class);
        intent.setAction(action);
        startService(intent);
    }

    public void stopVpnService() {
        stopService(new Intent(this, AnonymousVPNService.class));
    }

    /** Stops the service, which stops Tor. */
    public void stopTorService() {
        stopVpnService();
    }

    /** The refresh-IP button: a new Tor identity, which picks a new exit. */
    public void startVpnWithExit() {
        startVpnService(AnonymousVPNService.ACTION_NEWNYM);
    }

    /** The drawer's status: on, starting or off by the switch and Tor's last status. */
    public void refreshVpnStatus() {
        if (statusFlipper == null || vpnCheckBox == null) {
            return;
        }
        // The switch decides first: off always shows child 0. When on, child 2 appears only once
        // the status is exactly "ON", and child 1 otherwise.
        if (!vpnCheckBox.isChecked()) {
            statusFlipper.setDisplayedChild(0);
            statusView.setText(R.string.status_disabled);
        } else if ("ON".equals(torStatus)) {
            statusFlipper.setDisplayedChild(2);
            statusView.setText(R.string.status_activated);
        } else {
            statusFlipper.setDisplayedChild(1);
            statusView.setText(R.string.status_starting_up);
        }
    }

    /** Copies the network information into the drawer. */
    public void refreshStatus() {
        if (localIpView == null) {
            return;
        }
        // Missing entries show as empty text instead of failing.
        localIpView.setText(valueOf(AppState.privateNetworkInfo.get("_ip")));
        countryView.setText(valueOf(AppState.privateNetworkInfo.get("_country")));
        cityStateView.setText(valueOf(AppState.privateNetworkInfo.get("_citystate")));
        publicIpView.setText(valueOf(AppState.publicNetworkInfo.get("_ip")));
        publicCountryView.setText(valueOf(AppState.publicNetworkInfo.get("_country")));
        publicCityView.setText(valueOf(AppState.publicNetworkInfo.get("_citystate")));
        publicHostNameView.setText(AppState.publicHostName);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /** "on" or "off": what the drawer shows of the connection. */
    public static void setVpnState(String state) {
        WebPresenterActivity a = WebPresenterApplication.currentActivity;
        if (a != null) {
            // Any state other than "on" is stored as "OFF", so the drawer shows starting up while
            // the switch is still on.
            a.torStatus = "on".equals(state) ? "ON" : "OFF";
            a.refreshVpnStatus();
        }
    }

    /** A status or log message of the Tor service. */
    void updateTorStatus(String message, String status) {
        // A new status is applied first. Progress messages show only while the switch is on and
        // the connection is not yet "ON", so they never replace the activated text.
        if (status != null) {
            torStatus = status;
            refreshVpnStatus();
        }
        if (message != null && statusView != null && vpnCheckBox != null && vpnCheckBox.isChecked()
                && !"ON".equals(torStatus)) {
            statusView.setText(message);
        }
    }

    /**
     * Toasts a non-null message, then refreshes the network information and redraws the drawer's
     * addresses.
     */
    void handleBroadcastMessage(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        ConnectionHelper.updateNetworkInfo(this);
        refreshStatus();
    }

    /** Bytes per second as kbps or mbps. */
    public String formatBandwidth(long bytesPerSecond) {
        return format(bytesPerSecond, R.string.kbps, R.string.mbps);
    }

    /** Bytes as kb or mb. */
    public String formatSize(long bytes) {
        return format(bytes, R.string.kb, R.string.mb);
    }

    /**
     * Decimal units with Locale.US, so the decimal point is always a dot. Examples: 1500 gives
     * "1.5" kilo units, 999999 gives "1000.0" kilo units, and 2500000 gives "2.50" mega units.
     */
    private String format(long value, int kiloUnit, int megaUnit) {
        if (value < 1e6) {
            return String.format(Locale.US, "%.1f %s", value / 1e3, getString(kiloUnit));
        }
        return String.format(Locale.US, "%.2f %s", value / 1e6, getString(megaUnit));
    }

    // ==================PURCHASES, ADS AND LOCK=======================================================

    public void purchaseProduct(String productId) {
        billingProcessor.a(this, productId);
    }

    /** Premium follows what is owned: any product or subscription unlocks it. */
    void checkPurchases() {
        // Recomputed on each call, so losing every purchase turns premium and its features off
        // again. Ad blocking also needs the "AdBlock" setting, and premiumExpired is reset to
        // false each time.
        boolean owned = !billingProcessor.c.d().isEmpty() || !billingProcessor.d.d().isEmpty();
        AppState.isPremium = owned;
        AppState.premiumExpired = false;
        AppState.vpnUnlocked = owned;
        AppState.speedUnlimited = owned;
        AppState.adBlockUnavailable = !owned;
        AppState.adBlockEnabled = owned && prefs.getBoolean("AdBlock", AppState.defaultAdBlock);
        if (owned) {
            hideAdBanner();
        }
        // The speed label depends on speedUnlimited, so it is refreshed after the flags change.
        if (navigationDrawer != null) {
            navigationDrawer.updateSpeedLimitLabel();
        }
    }

    void hideAdBanner() {
        // The banner is hidden rather than removed, so the same view stays in the layout.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public static void disableAppLock() {
        LockManager.getInstance().disableAppLock();
    }
}
