/*
 * Shows the device's private and public network details for one browser tab and lets the user pick
 * an exit country and a bandwidth mode. newInstance binds a new fragment to a tab in AppState.
 * onViewCreated looks up the views and fills both spinners from stored preferences and
 * AppState.speedUnlimited, then calls updateStatus, which copies entries of
 * AppState.publicNetworkInfo and privateNetworkInfo into the text views. Each time the page
 * becomes visible, refresh first asks ConnectionHelper and the current activity to re-read network
 * info, then runs updateStatus again. Local broadcast receivers are registered in onResume and
 * removed in onPause, so they receive updates only while the fragment is resumed.
 */
package com.quabetra.webpresenter.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.CountryCodes;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.helpers.ConnectionHelper;
import com.quabetra.webpresenter.state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetworkSettingsFragment extends Fragment {



    //    ------------------TEXT VIEWS------------------------------------------------------------------------
    public TextView uploadText, downloadText;
    /**
     * These are assigned in onViewCreated and are null before that; updateStatus catches the
     * resulting exception and only logs it.
     */
    public TextView privateIpText, privateCountryText, privateCityText,
            publicIpText, publicHostNameText, publicCountryText, publicCityText,
            firstTimeUserText;
    /**
     * Static, so one value is shared by every instance of the fragment.
     */
    public static String statusText = "";
    public String ipAddress = "";
    /**
     * Both spinners are filled and enabled or disabled in onViewCreated from preferences and
     * AppState.speedUnlimited.
     */
    Spinner countrySpinner = null, bandwidthSpinner = null;

    //    ---------------------BUTTONS----------------------------------------------------------------------
    Button refreshIpButton;
    //    ------------------HANDLERS--------------------------------------------------------------------------
    Handler handler = new NetworkStatsHandler(this);
    //    ----------BROADCASTRECEIVERS-------------------------------------------------------------------------
    private BroadcastReceiver statusReceiver = new TorStatusReceiver(this);
    /**
     * Registered in onResume for the VPN status action and unregistered in onPause, together with
     * statusReceiver.
     */
    private BroadcastReceiver vpnStatusReceiver = new MessageReceiver(this);
    private ImageView statusIcon;
    private String countryCode = "";

    /**
     * Creates the fragment for the tab at the given index and attaches it to that tab.
     */
    public static NetworkSettingsFragment newInstance(int idx) {
        // idx is the tab's position in AppState.tabIds. A position outside that list makes the get
        // call throw before any fragment is returned.
        NetworkSettingsFragment f = new NetworkSettingsFragment();
        Bundle b = new Bundle();
        b.putInt("_index", idx);
        f.setArguments(b);
        BrowserTab tab = AppState.getTab(AppState.tabIds.get(idx));
        // The tab keeps a reference to this fragment and is flagged as the network settings tab.
        tab.fragment = f;
        tab.isNetworkSettingsTab = true;
        // Not retained, so a new instance is built with its activity, unlike SettingsFragment,
        // which retains its instance.
        f.setRetainInstance(false);
        return f;
    }

    /**
     * The public and private sections run in separate try blocks, so an exception while filling
     * the public fields is logged and the private fields are still filled.
     */
    public final void updateStatus() {
        try {
            publicHostNameText.setText(AppState.publicHostName);
            // The label lets the matching-address case jump past the country and city steps and
            // still continue with the private section below.
            publicStatus:
            {
                try {
                    if (AppState.publicNetworkInfo.containsKey("_ip")) {
                        publicIpText.setText(AppState.publicNetworkInfo.get("_ip"));
                        publicHostNameText.setText(AppState.publicHostName);
                        if (AppState.publicNetworkInfo.get("_ip").equalsIgnoreCase(AppState.privateNetworkInfo.get("_ip"))) {
                            publicIpText.setText("hidden");
                            publicCountryText.setText("");
                            publicCityText.setText("");
                            // Matching addresses: leave the public location fields empty
                            break publicStatus;
                        }
                    }
                    if (AppState.publicNetworkInfo.containsKey("_country")) {
                        publicCountryText.setText(AppState.publicNetworkInfo.get("_country"));
                    }

                    if (AppState.publicNetworkInfo.containsKey("_citystate")) {
                        publicCityText.setText(AppState.publicNetworkInfo.get("_citystate"));
                    }

                    AppState.publicNetworkInfo.containsKey("_input");
                } catch (Exception e) {

                    Log.e("APB_", "ERROR SETTING NETWORK SETTINGS FRAGMENT" + e);
                }
            }

            try {
                if (AppState.privateNetworkInfo.containsKey("_ip")) {
                    privateIpText.setText(AppState.privateNetworkInfo.get("_ip"));
                }

                if (AppState.privateNetworkInfo.containsKey("_country")) {
                    privateCountryText.setText(AppState.privateNetworkInfo.get("_country"));
                    // A country of "?" blanks the city field; the "_citystate" step below runs
                    // next and can set the city text again.
                    if (AppState.privateNetworkInfo.get("_country").equalsIgnoreCase("?")) {
                        privateCityText.setText("");
                    }
                }

                if (AppState.privateNetworkInfo.containsKey("_citystate")) {
                    privateCityText.setText(AppState.privateNetworkInfo.get("_citystate"));
                    // "?" stands for an unknown value. For example, a "_citystate" of "?" leaves
                    // the city field blank instead of showing "?".
                    if (AppState.privateNetworkInfo.get("_citystate").equalsIgnoreCase("?")) {
                        privateCityText.setText("");
                    }
                }

            } catch (Exception e) {

                Log.e("APB_", "ERROR SETTING NETWORK SETTINGS FRAGMENT" + e);
            }

        } catch (Exception e) {
            Log.e("APB_", "Exception Updating Status" + e);
        }
    }

    /**
     * Order matters: network info is updated first so that refreshStatus and updateStatus read the
     * new values from AppState. Any exception, such as one from a null current activity, is only
     * logged.
     */
    public final void refresh() {
        try {
            ConnectionHelper.updateNetworkInfo(WebPresenterApplication.currentActivity);
            WebPresenterApplication.currentActivity.refreshStatus();
            updateStatus();
        } catch (Exception e) {
            Log.e("APB_", "Error Refreshing NetworkSettingsFragment View " + e);

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState

    ) {
        // attachToRoot is false; the container adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_network_settings, container, false);

        return rootView;

    }


    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver removes every filter the receiver was registered with, so this one
        // call undoes all three statusReceiver registrations made in onResume.
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(statusReceiver);
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(vpnStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // statusReceiver is registered three times, once for the status action, once for
        // "bandwidth" and once for "log". Each resume pairs with one removal in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver,
                new IntentFilter("org.torproject.android.intent.action.STATUS"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver,
                new IntentFilter("bandwidth"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver,
                new IntentFilter("log"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(vpnStatusReceiver,
                new IntentFilter("com.quabetra.connecttor.localbroadcast.vpnStatus"));

    }

    static Intent statusIntent;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getInt("_index");
        try {
            TextView speedLimitedSpacerText = (TextView) view.findViewById(R.id.vpn_status_info_speedlimite_spacer_TV);
            String speedLimitSpacerString = "                 ";
            // When speed is limited, the spacer shows the "[ speed limited ]" label; otherwise it
            // shows blanks. The view is visible in both cases.
            if (!AppState.speedUnlimited) {
                speedLimitSpacerString = "    [ speed limited ]    ";
                speedLimitedSpacerText.setVisibility(View.VISIBLE);

            } else {
                speedLimitedSpacerText.setVisibility(View.VISIBLE);
                speedLimitSpacerString = "                 ";
            }
            speedLimitedSpacerText.setText(speedLimitSpacerString);


            statusIcon = (ImageView) view.findViewById(R.id.vpn_navdrawer_status_info_icon_networksettings_IV);
            // The status icon is always hidden on this screen.
            statusIcon.setVisibility(View.GONE);
            countrySpinner = (Spinner) view.findViewById(R.id.spinner_network_settings_ip_country);
            bandwidthSpinner = (Spinner) view.findViewById(R.id.spinner_network_settings_bandwidth_speed);
            String excludeNodes = AppPreferences.prefs.getString("pref_exit_nodes", "");
            // An exit-node preference longer than four characters becomes the spinner's only entry
            // and the spinner is locked. A shorter or empty value uses the full country list built
            // below.
            if (excludeNodes.length() > 4) {

                List<String> countryList = new ArrayList<String>();
                countryList.add(0, excludeNodes);
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                        (getActivity(), android.R.layout.simple_spinner_item, countryList);

                // attaching data adapter to spinner
                countrySpinner.setAdapter(dataAdapter);
                countrySpinner.setEnabled(false);
            } else {

                // Applying all items to an array adapter
                int countryIndex = 0, selectedIndex = -1;
                List<String> countryList = new ArrayList<String>();
                countryList.add(0, getString(R.string.vpn_default_world));

                for (String countryCode : CountryCodes.countryCodes) {
                    countryIndex++;
                    String displayCountry = new Locale("", countryCode).getDisplayCountry();
                    countryList.add(displayCountry);

                    // contains is a substring test, and the last matching code wins. With no
                    // match, selectedIndex stays -1, so the check below skips setSelection. Index
                    // 0 is never chosen on this path.
                    if (excludeNodes.contains(countryCode))
                        selectedIndex = countryIndex;
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                        (getActivity(), android.R.layout.simple_spinner_item, countryList);

                // attaching data adapter to spinner
                countrySpinner.setAdapter(dataAdapter);
                if (selectedIndex > 0)
                    countrySpinner.setSelection(selectedIndex, true);

                countrySpinner.setOnItemSelectedListener(
                        new CountrySpinnerListener(this)
                );

            }
            // The stored default index is applied after either branch, so it replaces any
            // selection matched from the exit-node string.
            countrySpinner.setSelection(
                    AppPreferences.getInt("pref_default_country_int", 0));
            bandwidthSpinner.setOnItemSelectedListener(new BandwidthSpinnerListener(this));

            // This runs after the branches above, so an unlimited speed enables the country
            // spinner even when the exit-node branch disabled it. Unlimited selects bandwidth item
            // 0; limited selects item 1 and locks both spinners.
            if (AppState.speedUnlimited) {
                countrySpinner.setEnabled(true);
                bandwidthSpinner.setEnabled(true);
                bandwidthSpinner.setSelection(0);

            } else {
                countrySpinner.setEnabled(false);
                bandwidthSpinner.setEnabled(false);
                bandwidthSpinner.setSelection(1);
            }


            // The text views must be assigned before updateStatus runs below, or its setText calls
            // fail and are only logged.
            refreshIpButton = (Button) view.findViewById(R.id.fragment_network_settings_refreshIP_BV);
            refreshIpButton.setOnClickListener(new NewIdentityClickListener(this));
            privateIpText = (TextView) view.findViewById(R.id.vpn_status_info_privateIP_TV);
            privateCountryText = (TextView) view.findViewById(R.id.vpn_status_info_privateCountry_TV);
            privateCityText = (TextView) view.findViewById(R.id.vpn_status_info_privateCity_TV);
            publicHostNameText = (TextView) view.findViewById(R.id.vpn_status_info_publicHostName_TV);
            publicIpText = (TextView) view.findViewById(R.id.vpn_status_info_publicIP_TV);
            publicCountryText = (TextView) view.findViewById(R.id.vpn_status_info_publicCountry_TV);
            publicCityText = (TextView) view.findViewById(R.id.vpn_status_info_publicCity_TV);
            downloadText = (TextView) view.findViewById(R.id.vpn_status_info_download_TV);
            uploadText = (TextView) view.findViewById(R.id.vpn_status_info_upload_TV);
            firstTimeUserText = (TextView) view.findViewById(R.id.vpn_status_info_firstTimeUser_TV);

            updateStatus();

        } catch (Exception e) {
            Log.e("APB_", "ERROR INITIALIZING NETWORK SETTINGS FRAGMENT" + e);

        }


    }


    /**
     * Each time the pager reports this page as visible, the data is refreshed. This can happen
     * before onViewCreated has assigned the views; the exception is then caught and logged inside
     * refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            refresh();

        }
    }

}
