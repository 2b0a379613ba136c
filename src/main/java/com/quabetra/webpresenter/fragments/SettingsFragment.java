/*
 * Builds the browser settings screen. onViewCreated reads AppPreferences.prefs and creates a
 * Switch in code for each option row. It sets each switch's checked state from a stored key, with
 * an AppState default, and then attaches a row click listener and a change listener, each given
 * this fragment. The homepage, search engine and user agent rows show a label derived from their
 * stored values. showHomepageDialog reads prefs, which is set only in onViewCreated, so it needs
 * the view to have been created first. newInstance binds the fragment to a tab in AppState and
 * retains the instance across configuration changes.
 */
package com.quabetra.webpresenter.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.state.AppState;

public class SettingsFragment extends Fragment {


    TextView homepageText;
    TextView searchText;
    /**
     * Read from "agentchoose". Values 1 to 4 pick a label; any other value leaves the layout's
     * text.
     */
    int agentChoice;
    TextView agentText;
    /**
     * Assigned in onViewCreated from AppPreferences.prefs and null until then; prefsEditor is
     * created from it at the same time.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Read from the "home" key in both onViewCreated and showHomepageDialog.
     */
    String homepageUrl;


    /**
     * idx must be a valid position in AppState.tabIds. Unlike the network settings fragment, the
     * tab is not flagged, and this instance is retained.
     */
    public static SettingsFragment newInstance(int idx) {
        SettingsFragment f = new SettingsFragment();
        Bundle b = new Bundle();
        b.putInt("_index", idx);
        f.setArguments(b);
        BrowserTab tab = AppState.getTab(AppState.tabIds.get(idx));
        tab.fragment = f;
        f.setRetainInstance(true);
        return f;
    }


    /**
     * The dialog is built on the current activity's dialogContext, while the EditText uses this
     * fragment's activity.
     */
    public final void showHomepageDialog() {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(
                WebPresenterApplication.currentActivity.dialogContext);
        builder.setTitle(
                this.getResources().getString(R.string.title_custom_homepage));

        EditText urlInput = new EditText(getActivity());
        urlInput.setHint("https://www.domain.com");
        // This needs prefs, which onViewCreated sets; called before that, it fails with a null
        // reference.
        homepageUrl = prefs.getString("home",
                "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=");

        // getString falls back to its default when "home" is absent, so the second URL appears
        // only when getString itself yields null.
        urlInput.setText(homepageUrl == null
                ? "https://duckduckgo.com/?kp=-2&kac=1&kc=1&k1=-1&kk=-1&kak=-1&kae=c&kd=1&t=YOUR_APP_ID&q="
                : homepageUrl);
        builder.setView(urlInput);

        // Only a positive button is set. The dialog is cancelable by default, and cancelling it
        // never calls the listener, so the stored homepage stays unchanged.
        builder.setPositiveButton(
                this.getResources().getString(R.string.action_ok),
                new HomeInputDialogListener(this, urlInput)
        );

        builder.show();

    }

    @Override
    public void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(
            Bundle outState
    )
    {
        // Any exception from the superclass is logged and not rethrown, so saving state never
        // aborts here.
        try{
            super.onSaveInstanceState(outState);
        }catch (Exception e){
            Log.e("APB_","ERROR SAVING FRAGGMENT INSTANCE"+ e);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Every row below reads from prefs, so this assignment must come first.
        this.prefs = AppPreferences.prefs;
        this.prefsEditor = prefs.edit();

        RelativeLayout pinLockTopLayout = (RelativeLayout) view.findViewById(R.id.settings_enablePINLock_LL);
        // The PIN lock row is always made visible.
        pinLockTopLayout.setVisibility(View.VISIBLE);
        RelativeLayout pinLockRelativeLayout = (RelativeLayout) view.findViewById(R.id.settings_enablePINLock_RL);

        //PIN_LOCK-----------------------------------------------------------------------------------------------------
        AppState.pinLockEnabled = this.prefs.getBoolean("pinlock", AppState.pinLockEnabled);
        // AppState.pinLockEnabled has just been reloaded from "pinlock", with its current value as
        // the default, so the switch shows the stored setting.
        Switch pinLockSwitch = new Switch(getActivity());
        // Each switch is created in code and added to its row. setChecked runs before the change
        // listener is attached, so the initial state does not fire the listener.
        pinLockRelativeLayout.addView(pinLockSwitch);
        pinLockSwitch.setChecked(AppState.pinLockEnabled);
        pinLockSwitch.setOnCheckedChangeListener(new PinLockCheckedListener(this));


        RelativeLayout adblockRL = (RelativeLayout) view.findViewById(R.id.settings_enableADBlock_RL);
        TextView adblockSubTXT = (TextView) view.findViewById(R.id.settings_enableADBlock_SUBTEXT_TV);
        Switch adblockSW = new Switch(getActivity());
        adblockRL.addView(adblockSW);
        adblockSW.setChecked(AppPreferences.getBoolean("AdBlock", AppState.defaultAdBlock));
        // When ad blocking is unavailable, the stored value is overridden: the switch is forced
        // off, disabled, and given no listeners, and the explanatory subtext is shown.
        if (AppState.adBlockUnavailable) {
            adblockSubTXT.setVisibility(View.VISIBLE);
            adblockSW.setChecked(false);
            adblockSW.setEnabled(false);
        } else {
            adblockRL.setOnClickListener(
                    new SettingsSwitchRowToggler(this, adblockSW));

            adblockSW.setOnCheckedChangeListener(
                    new AdBlockCheckedListener(this, adblockSW));
        }


        RelativeLayout appLinksRL = (RelativeLayout) view.findViewById(R.id.settings_preventurllaunghingexternalapps_RL);
        Switch appLinksSW = new Switch(getActivity());
        appLinksRL.addView(appLinksSW);
        appLinksSW.setChecked(prefs.getBoolean("applinks", AppState.defaultAppLinks));
        appLinksRL.setOnClickListener(new AppLinksSwitchRowClickListener(this, appLinksSW));
        appLinksSW.setOnCheckedChangeListener(new AppLinksCheckedListener(this));


        RelativeLayout locationAccessRL = (RelativeLayout) view.findViewById(R.id.settings_locationAccess_RL);
        Switch locationAccessSW = new Switch(getActivity());
        locationAccessRL.addView(locationAccessSW);
        locationAccessSW.setChecked(prefs.getBoolean("location", AppState.defaultLocationAccess));
        locationAccessRL.setOnClickListener(new SettingsSwitchRowClickListener(this, locationAccessSW));
        locationAccessSW.setOnCheckedChangeListener(new LocationCheckedListener(this));

    //------------VIEWPAGER-ALT_SWIPE-----------------------------------------------------------------------------------------

        RelativeLayout swipeViewPagerRL = (RelativeLayout) view.findViewById(R.id.settings_swipeviewpager_RL);
        Switch swipeViewPagerSW = new Switch(getActivity());
        swipeViewPagerRL.addView(swipeViewPagerSW);
        // The swipe setting is copied into AppState as well as onto the switch, so other code sees
        // the stored value once this view has been built.
        AppState.viewPagerSwipe = prefs.getBoolean("viewpagerswipe", AppState.defaultViewPagerSwipe);
        swipeViewPagerSW.setChecked(AppState.viewPagerSwipe);
        swipeViewPagerRL.setOnClickListener(
                new SettingsSwitchRowHandler(this, swipeViewPagerSW));
        swipeViewPagerSW.setOnCheckedChangeListener(new ViewPagerSwipeCheckedListener(this));


        RelativeLayout restoreOpenTabsRL = (RelativeLayout) view.findViewById(R.id.settings_restoreopentabs_RL);
        Switch restoreOpenTabsSW = new Switch(getActivity());
        restoreOpenTabsRL.addView(restoreOpenTabsSW);
        restoreOpenTabsSW.setChecked(prefs.getBoolean("restoreclosed", AppState.defaultRestoreClosed));
        restoreOpenTabsRL.setOnClickListener(new ToggleSwitchOnClickListener(this, restoreOpenTabsSW));
        restoreOpenTabsSW.setOnCheckedChangeListener(new RestoreClosedListener(this));

        RelativeLayout clearCookiesRL = (RelativeLayout) view.findViewById(R.id.settings_clearBrowserCookies_RL);
        Switch clearCookiesSW = new Switch(getActivity());
        clearCookiesRL.addView(clearCookiesSW);
        // The clear-cookies and clear-history rows read separate keys, "clearCookiesExit" and
        // "clearHistoryExit", each with its own AppState default.
        clearCookiesSW.setChecked(prefs.getBoolean("clearCookiesExit", AppState.defaultClearCookiesExit));
        clearCookiesRL.setOnClickListener(new ToggleClickListener(this, clearCookiesSW));
        clearCookiesSW.setOnCheckedChangeListener(new ClearCookiesCacheCheckedListener(this));


        RelativeLayout clearHistoryRL = (RelativeLayout) view.findViewById(R.id.settings_clearBrowserHistory_RL);
        Switch clearHistorySW = new Switch(getActivity());
        clearHistoryRL.addView(clearHistorySW);
        clearHistorySW.setChecked(prefs.getBoolean("clearHistoryExit", AppState.defaultClearHistoryExit));
        clearHistoryRL.setOnClickListener(new ClearHistorySwitchRowClickListener(this, clearHistorySW));
        clearHistorySW.setOnCheckedChangeListener(new ClearHistoryExitListener(this));


        RelativeLayout startersRL = (RelativeLayout) view.findViewById(R.id.settings_startonboot_RL);
        Switch startersSW = new Switch(getActivity());
        startersRL.addView(startersSW);
        // The start-on-boot row reads the "pref_start_boot" key, which uses a different naming
        // style from the other rows here.
        startersSW.setChecked(prefs.getBoolean("pref_start_boot", AppState.defaultStartOnBoot));
        startersRL.setOnClickListener(new SwitchRowClickHandler(this, startersSW));
        startersSW.setOnCheckedChangeListener(new StartBootListener(this));


        RelativeLayout clearCacheRL = (RelativeLayout) view.findViewById(R.id.settings_clearCache_RL);
        Switch clearCacheSW = new Switch(getActivity());
        clearCacheRL.addView(clearCacheSW);
        clearCacheSW.setChecked(prefs.getBoolean("cache", AppState.defaultCache));
        clearCacheRL.setOnClickListener(new CacheSwitchRowClickListener(this, clearCacheSW));
        clearCacheSW.setOnCheckedChangeListener(new CacheCheckedListener(this));

        RelativeLayout enableJavaScriptRL = (RelativeLayout) view.findViewById(R.id.settings_enableJavaScript_RL);
        Switch enableJavaScriptSW = new Switch(getActivity());
        enableJavaScriptRL.addView(enableJavaScriptSW);
        enableJavaScriptSW.setChecked(prefs.getBoolean("java", AppState.defaultJavaScript));
        enableJavaScriptRL.setOnClickListener(new JavaScriptSwitchRowClickListener(this, enableJavaScriptSW));
        enableJavaScriptSW.setOnCheckedChangeListener(new JavaCheckedListener(this));


//------Default_WebPAge------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        RelativeLayout settingsHomepageRL = (RelativeLayout) view.findViewById(R.id.settings_homepage_RL);

        homepageText = (TextView) view.findViewById(R.id.homepageText);
        // The default here is the same one showHomepageDialog uses, so both show the same value
        // when "home" is unset.
        homepageUrl = prefs.getString(
                "home", "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=");

        // Pseudo-URLs get localized labels instead of the raw text. For example, "about:bookmarks"
        // shows the bookmarks action string. Because contains is used, any value holding either
        // substring matches.
        if (homepageUrl.contains("about:history")) {
            homepageText.setText(R.string.history_txt);
        } else if (homepageUrl.contains("about:bookmarks")) {
            homepageText.setText(getResources().getString(R.string.action_bookmarks));
        } else {
            homepageText.setText(homepageUrl);
        }

        settingsHomepageRL.setOnClickListener(new HomePageClickListener(this));

//------Default_Search------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        searchText = (TextView) view.findViewById(R.id.searchText);
        int searchChoice = prefs.getInt(
                "search",
                AppState.defaultSearchEngine);

        // 0 shows the custom URL label and 1 to 7 show fixed engine names. Any other stored value
        // leaves the layout's text unchanged.
        switch (searchChoice) {
            case 0:
                searchText.setText(getResources().getString(R.string.custom_url));
                break;
            case 1:
                searchText.setText("Google");
                break;
            case 2:
                searchText.setText("Bing");
                break;
            case 3:
                searchText.setText("Yahoo");
                break;
            case 4:
                searchText.setText("DuckDuckGo");
                break;
            case 5:
                searchText.setText("Baidu");
                break;
            case 6:
                searchText.setText("Yandex");
                break;
            case 7:
                searchText.setText("StartPage");
                break;
            default:
                break;
        }
        RelativeLayout settingsSearchRL = (RelativeLayout) view.findViewById(R.id.layoutSearch);
        settingsSearchRL.setOnClickListener(new SearchEngineClickListener(this));

        RelativeLayout userAgentRL = (RelativeLayout) view.findViewById(R.id.layoutUserAgent);
        agentText = (TextView) view.findViewById(R.id.agentText);
        agentChoice = prefs.getInt(
                "agentchoose", AppState.defaultUserAgent);
        // Only 1 to 4 have labels. A stored 0 or any other value keeps the layout's text.
        switch (agentChoice) {
            case 1:
                agentText.setText(this.getResources().getString(R.string.agent_default));
                break;
            case 2:
                agentText.setText(this.getResources().getString(R.string.agent_desktop));
                break;
            case 3:
                agentText.setText(this.getResources().getString(R.string.agent_mobile));
                break;
            case 4:
                agentText.setText(this.getResources().getString(R.string.agent_custom));
                break;
            default:
                break;
        }
        userAgentRL.setOnClickListener(new UserAgentClickListener(this));

        RelativeLayout settingsAboutRL = (RelativeLayout) view.findViewById(R.id.settings_about_RL);
        // The about row gets a click listener only; it has no switch.
        settingsAboutRL.setOnClickListener(
                new OpenAboutTabClickListener(this)
        );


        RelativeLayout showNotificationsRL = (RelativeLayout) view.findViewById(R.id.settings_shownotifications_RL);
        Switch showNotificationsSW = new Switch(getActivity());
        showNotificationsRL.addView(showNotificationsSW);
        // Like the ad-block row, this reads through AppPreferences.getBoolean rather than prefs
        // directly.
        showNotificationsSW.setChecked(AppPreferences.getBoolean(
                "pref_persistent_notifications", AppState.defaultPersistentNotifications));
        showNotificationsRL.setOnClickListener(new NotificationsSwitchRowClickListener(this, showNotificationsSW));
        showNotificationsSW.setOnCheckedChangeListener(new PersistentNotificationsCheckedListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is only forwarded; this screen is not refreshed when it becomes
        // visible.
        super.setUserVisibleHint(isVisibleToUser);

        getView();
    }

}
