/*
 * Reacts to the drawer's VPN checkbox by having the navigation drawer fragment recompute its VPN
 * state. updateVpnState is called whatever the new checked value is.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

import com.quabetra.webpresenter.WebPresenterApplication;

final class NavigationDrawerCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final NavigationDrawerFragment fragment;

    NavigationDrawerCheckedListener(NavigationDrawerFragment navigationdrawerfragment)
    {
        fragment = navigationdrawerfragment;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.updateVpnState();
        WebPresenterApplication.currentActivity.vpnCheckBox.isChecked();
    }
}
