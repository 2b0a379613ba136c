/*
 * Builds the navigation drawer: a page list made from string and icon resource arrays and, when
 * AppState.vpnFeatureEnabled is set, a VPN status panel. The panel's views and a check box created
 * in code are stored as fields on WebPresenterApplication.currentActivity. The check box gets a
 * NavigationDrawerCheckedListener, and updateVpnState applies its state by storing the preference,
 * swapping status panels and starting or stopping ConnectionHelper. Item selection goes through
 * selectItem, which notifies the host activity as a PositionListener; onAttach and onDetach set
 * and clear that link.
 */
package com.quabetra.webpresenter.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.adapters.NavDrawerAdapter;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.helpers.AppRestarter;
import com.quabetra.webpresenter.helpers.ConnectionHelper;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Navigation drawer with the page list and the VPN status panel.
 * */
public class NavigationDrawerFragment extends Fragment {

    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    private LinearLayout networkSettingsRow;
    public View drawerView;
    private ListView drawerListView;

    /**
     * Loaded in onCreate from the navigation_drawer_learned preference, and false when that
     * preference is unset.
     */
    public boolean userLearnedDrawer;
    private int currentPosition = 0;
    /**
     * Set to true only when onCreate restores from a saved bundle.
     */
    public boolean fromSavedState;

    /**
     * Holds the attached activity, cast in onAttach and cleared in onDetach; selectItem skips the
     * callback while it is null.
     */
    private PositionListener callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
        // On recreation the last selected position is restored; otherwise it stays 0. selectItem
        // then runs with a null view, so the list, which is not built yet, is not checked and the
        // activity is not notified.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
        // Select either the default item (0) or the last selected item.
        selectItem(currentPosition, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        drawerListView = (ListView) rootLayout.findViewById(R.id.navigation_drawer_listview);
        drawerListView.setOnItemClickListener(new NavigationDrawerItemClickListener(this));
        ArrayList<NavDrawerItem> drawerList = new ArrayList<>();
        final String[] NAV_DRAWER_ITEMS_LIST = getActivity().getResources().getStringArray(R.array.navigation_drawer_list_items_name);
        final TypedArray NAV_DRAWER_ITEM_IMAGE_ICONS = getResources().obtainTypedArray(R.array.navigation_drawer_list_items_icons);
        // Names and icons are paired by index, and the name array's length sets the item count.
        // getResourceId yields -1 when the icon array has no resource at that index.
        for (int b = 0; b < NAV_DRAWER_ITEMS_LIST.length; b++) {
            NavDrawerItem navDrawerItem = new NavDrawerItem();
            navDrawerItem.iconResId = NAV_DRAWER_ITEM_IMAGE_ICONS.getResourceId(b, -1);
            navDrawerItem.title = NAV_DRAWER_ITEMS_LIST[b];
            drawerList.add(navDrawerItem);
        }
        // The TypedArray is recycled once all icon ids are copied out, as the framework requires.
        NAV_DRAWER_ITEM_IMAGE_ICONS.recycle();
        NavDrawerAdapter adapter = new NavDrawerAdapter(getActivity(), drawerList);
        drawerListView.setAdapter(adapter);
        // Checks the row restored in onCreate, because selectItem ran there before this list
        // existed.
        drawerListView.setItemChecked(currentPosition, true);

        networkSettingsRow = (LinearLayout) rootLayout.findViewById(R.id.vpn_navdrawer_status_info_networksettings_root_LL);
        networkSettingsRow.setOnClickListener(new PremiumDialogClickListener(this));

        // Hide the VPN widget when the VPN feature is not enabled
        WebPresenterApplication.currentActivity.connectionView=rootLayout.findViewById(R.id.navigation_drawer_list_footer_vpn);
        if (!AppState.vpnFeatureEnabled) {
            WebPresenterApplication.currentActivity.connectionView.setVisibility(View.GONE);
        } else {
            WebPresenterApplication.currentActivity.connectionView.setVisibility(View.VISIBLE);
            // When pref_vpn is unset it falls back to AppState.vpnDefault. When it is on,
            // the connection helper starts as the drawer view is built.
            boolean pref_vpn = AppPreferences.getBoolean("pref_vpn", AppState.vpnDefault);
            if(pref_vpn)
            {
                ConnectionHelper.start(getActivity());

            }
            // These views are stored on the current activity object rather than the fragment, so
            // they stay reachable through WebPresenterApplication.currentActivity after this
            // method returns.
            WebPresenterApplication.currentActivity.vpnInfoLayout = (LinearLayout) rootLayout.findViewById(R.id.vpnstatus_info_details_block_LL);
            WebPresenterApplication.currentActivity.networkInfoLayout = (LinearLayout) rootLayout.findViewById(R.id.vpnstatus_info_details_public_block_LL);
            WebPresenterApplication.currentActivity.connectionInfoLayout = (LinearLayout) rootLayout.findViewById(R.id.vpn_navdrawer_status_info_checkbox_LL);
            // The check box is built in code and added to its row. Its state is set before the
            // listener is attached, so the initial value does not reach
            // NavigationDrawerCheckedListener.
            WebPresenterApplication.currentActivity.vpnCheckBox = new CheckBox(getActivity());
            WebPresenterApplication.currentActivity.vpnCheckBox.setButtonDrawable(R.drawable.checkbox_background_color);
            WebPresenterApplication.currentActivity.connectionInfoLayout.addView(WebPresenterApplication.currentActivity.vpnCheckBox);
            WebPresenterApplication.currentActivity.vpnCheckBox.setChecked(pref_vpn);
            WebPresenterApplication.currentActivity.vpnCheckBox.setOnCheckedChangeListener(new NavigationDrawerCheckedListener(this));
            WebPresenterActivity.statusFlipper = (ViewFlipper) rootLayout.findViewById(R.id.vpn_status_info_connectionStatusSwitcher);
            // The flipper is held statically on WebPresenterActivity and starts on its first
            // child.
            WebPresenterActivity.statusFlipper.setDisplayedChild(0);
            WebPresenterApplication.currentActivity.localIpView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_privateIP_TV);
            WebPresenterApplication.currentActivity.countryView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_privateCountry_TV);
            WebPresenterApplication.currentActivity.cityStateView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_privateCity_TV);
            WebPresenterApplication.currentActivity.publicHostNameView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_publicHostName_TV);
            WebPresenterApplication.currentActivity.publicIpView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_publicIP_TV);
            WebPresenterApplication.currentActivity.publicCountryView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_publicCountry_TV);
            WebPresenterApplication.currentActivity.publicCityView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_publicCity_TV);
            WebPresenterApplication.currentActivity.downloadLabel = (TextView) rootLayout.findViewById(R.id.vpn_status_info_download_TV);
            WebPresenterApplication.currentActivity.uploadLabel = (TextView) rootLayout.findViewById(R.id.vpn_status_info_upload_TV);
            WebPresenterApplication.currentActivity.statusView = (TextView) rootLayout.findViewById(R.id.vpn_status_info_firstTimeUser_TV);

            // When consumeFirstTimeFlagForVersion answers "true" in any letter case, "false" is
            // written under "firstTime" plus the version name. Any exception here, including a
            // failed package lookup, is swallowed, so the drawer is still returned.
            try {
                String firstTimeUserKey =
                        "firstTime" + getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0).versionName;
                AppPreferences.preferences.getString(firstTimeUserKey,"true");

                if (AppUtils.consumeFirstTimeFlagForVersion(getActivity()).equalsIgnoreCase("true")) {
                    AppPreferences.preferences
                            .edit()
                            .putString(
                                    "firstTime"
                                            + getActivity()
                                            .getPackageManager()
                                            .getPackageInfo(getActivity().getPackageName(), 0)
                                            .versionName, "false").commit();


                }
            } catch (Exception e) {
                // ignore
            }
            // Applied once at build time so the panels and connection match the stored preference.
            // It needs the check box and both info layouts that were assigned just above.
            updateVpnState();
        }

        return rootLayout;
    }

    /**
     * Applies the state of the VPN check box: stores the preference, switches the status
     * panels and starts or stops the proxy.
     */
    final void updateVpnState() {
        // Reads the check box on the current activity, so this method must run only after
        // onCreateView's VPN branch has created it.
        if (WebPresenterApplication.currentActivity.vpnCheckBox.isChecked()) {
            // When enabling, the steps run in this order: save the preference, swap the panels,
            // send the START service action, store the proxy host and port preferences, restart
            // the application through AppRestarter, then start ConnectionHelper. A restart failure
            // is logged, and the helper still starts.
            AppPreferences.put("pref_vpn", true);
            WebPresenterApplication.currentActivity.vpnInfoLayout.setVisibility(View.VISIBLE);
            WebPresenterApplication.currentActivity.networkInfoLayout.setVisibility(View.GONE);
            WebPresenterApplication.currentActivity.sendServiceAction("org.torproject.android.intent.action.START");
            AppPreferences.put("useProxyHost", "localhost");
            AppPreferences.put("useProxyPort", 8118);
            try {
                AppRestarter.restart("com.quabetra.webpresenter.WebPresenterApplication",
                        getActivity().getApplicationContext());
            } catch (Exception e) {
                Log.e("APB_", "ATK EROR SETTING PROXY FROM VPNENABLESWITCHSTATE" + e);
            }
            ConnectionHelper.start(getActivity());
        } else {
            // When disabling, the steps run in this order: save the preference, restart, stop
            // ConnectionHelper, swap the panels back, stop the service on the activity, restart
            // again, then stop the helper a second time. A failure of the inner restart is
            // ignored, while a failure in stopTorService skips that restart and is logged.
            AppPreferences.put("pref_vpn", false);
            try {
                AppRestarter.restart("com.quabetra.webpresenter.WebPresenterApplication",
                        getActivity().getApplicationContext());
            } catch (Exception e) {
                Log.e("APB_", "ATK EROR RESETTING PROXY FROM VPNENABLESWITCHSTATE2" + e);
            }
            ConnectionHelper.stop(getActivity());
            WebPresenterApplication.currentActivity.vpnInfoLayout.setVisibility(View.GONE);
            WebPresenterApplication.currentActivity.networkInfoLayout.setVisibility(View.VISIBLE);
            WebPresenterActivity activity = WebPresenterApplication.currentActivity;
            try {
                activity.stopTorService();
                try {
                    AppRestarter.restart("com.quabetra.webpresenter.WebPresenterApplication",
                            activity.getApplicationContext());
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                Log.e("APB_", "Exception SoftArtificalStopTORService");
            }
            ConnectionHelper.stop(getActivity());
        }
        // Runs after either branch, once the new state is applied.
        WebPresenterApplication.currentActivity.refreshVpnStatus();
    }

    /**
     * Each drawer helper does nothing, or returns false, while drawerLayout is null.
     */
    public final boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public final void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(drawerView);
        }
    }

    public final void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Records the position, checks the row if the list exists and closes the drawer if it exists.
     * The activity is notified only for a non-null view, which lets onCreate restore a position
     * without triggering navigation.
     */
    final void selectItem(int position, View view) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null && view != null) {
            callbacks.onPositionSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement PositionListener fails here with a ClassCastException
        // that carries a clearer message.
        try {
            callbacks = (PositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement PositionListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem never calls back into a detached activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("selected_navigation_drawer_position", currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is used without a null check, so it must be assigned before any
        // configuration change reaches this fragment.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Shows or hides the speed-limit label in the drawer.
     */
    public final void updateSpeedLimitLabel() {
        // The label is looked up through drawerLayout, so nothing happens until that field is set.
        if (drawerLayout != null) {
            TextView vpnStatusInfoSpeedLimited =
                    (TextView) drawerLayout.findViewById(R.id.vpn_status_info_speedlimite_spacer_TV);
            // The label shows unless both vpnUnlocked and speedUnlimited are true. For example,
            // unlocked but speed-limited still shows speed_limited.
            if (!AppState.vpnUnlocked || !AppState.speedUnlimited) {
                vpnStatusInfoSpeedLimited.setVisibility(View.VISIBLE);
                vpnStatusInfoSpeedLimited.setText(R.string.speed_limited);
            } else {
                vpnStatusInfoSpeedLimited.setVisibility(View.GONE);
                vpnStatusInfoSpeedLimited.setText("                 ");
            }
        }
    }
}
