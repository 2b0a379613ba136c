/*
 * Drawer toggle that links the navigation drawer to the toolbar icon and does extra work each time
 * the drawer opens. On opening, if the VPN preference is on, it brings the VPN state in line with
 * the activity's checkbox and checks connectivity. It also records, once, that the user has seen
 * the drawer.
 */
package com.quabetra.webpresenter.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.helpers.ConnectionHelper;

public final class NavigationDrawerToggle extends ActionBarDrawerToggle
{
    final NavigationDrawerFragment fragment;

    public NavigationDrawerToggle(NavigationDrawerFragment navigationdrawerfragment, Activity activity, DrawerLayout drawerlayout, Toolbar toolbar)
    {
        // The two string resources are the accessibility descriptions for the open and close
        // actions.
        super(activity, drawerlayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        fragment = navigationdrawerfragment;
    }

    /**
     * Only the base drawer-close handling has any effect.
     */
    public final void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
    }

    public final void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        // Stops here when the fragment is not attached, because the steps below need its activity.
        if(!fragment.isAdded())
            return;
        // If pref_vpn was never set, AppState.vpnDefault is used instead.
        if(AppPreferences.getBoolean("pref_vpn", AppState.vpnDefault))
        {
            if(!WebPresenterApplication.currentActivity.vpnCheckBox.isChecked())
            {
                // When the preference is on but the checkbox is unchecked, the VPN state is set to
                // off before the connection check runs.
                WebPresenterActivity.setVpnState("off");
            }
            ConnectionHelper.checkConnection(fragment.getActivity());
        }
        // The in-memory flag limits this write to the first opening. The value goes to default
        // shared preferences, so it lasts across restarts.
        if(!fragment.userLearnedDrawer)
        {
            fragment.userLearnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
        }
    }
}
