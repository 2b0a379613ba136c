/*
 * Flips the switch when its row is tapped. setChecked fires the switch's own checked-change
 * listener, if one is set, whenever the state changes.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class SettingsSwitchRowClickListener implements android.view.View.OnClickListener
{
    final SettingsFragment fragment;
    final Switch switchView;

    SettingsSwitchRowClickListener(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onClick(View view)
    {
        switchView.setChecked(!switchView.isChecked());
    }
}
