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

    AdBlockCheckedListener(SettingsFragment settingsfragment, Switch switch1)
    {
        fragment = settingsfragment;
        switchView = switch1;
    }

    /**
     * While premium is expired, the switch is forced off and "AdBlock" is stored as false;
     * otherwise both the stored value and AppState.adBlockEnabled follow the switch.
     */
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(AppState.premiumExpired)
        {
            // setChecked(false) calls this listener again with flag false; that pass finds the
            // switch already off, so it does not loop.
            switchView.setChecked(false);
            AppPreferences.putBoolean("AdBlock", false);
        } else
        {
            AppPreferences.putBoolean("AdBlock", flag);
            AppState.adBlockEnabled = flag;
            return;
        }
    }
}
