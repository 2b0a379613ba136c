/*
 * Saves the persistent-notifications choice, then restarts the VPN service by stopping it and
 * starting it again.
 */
package com.quabetra.webpresenter.fragments;

import android.util.Log;
import android.widget.CompoundButton;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;

final class PersistentNotificationsCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final SettingsFragment fragment;

    PersistentNotificationsCheckedListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        // The preference is written before the restart, so it stays saved even if the restart
        // fails.
        AppPreferences.putBoolean("pref_persistent_notifications", isChecked);
        WebPresenterActivity webpresenteractivity = WebPresenterApplication.currentActivity;
        // Stop comes before start. An exception from either is logged and swallowed, and the
        // listener still returns normally.
        try
        {
            webpresenteractivity.stopVpnService();
            // The start is issued with the START action string.
            webpresenteractivity.startVpnService("org.torproject.android.intent.action.START");
        }
        catch(Exception exception)
        {
            Log.e("APB_", "ERROR RESTARTING NETWORKS" + exception);
        }
    }
}
