/*
 * Persists the ad-blocking switch. While AppState.premiumExpired is set, any change forces the
 * switch off and stores false under "AdBlock". Otherwise the new state is stored and copied to
 * AppState.adBlockEnabled.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

final class AdBlockCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingsFragment fragment;
    final Switch switchView;

    AdBlockCheckedListener(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(AppState.premiumExpired)
        {
            // setChecked(false) calls this listener again with isChecked false; that pass finds the
            // switch already off, so it does not loop.
            switchView.setChecked(false);
            // In this branch AppState.adBlockEnabled keeps its old value; only the stored
            // preference is cleared.
            AppPreferences.putBoolean("AdBlock", false);
        } else
        {
            AppPreferences.putBoolean("AdBlock", isChecked);
            // Keeps the in-memory flag in step with the stored value, so readers of AppState see
            // the change at once.
            AppState.adBlockEnabled = isChecked;
            return;
        }
    }
}
