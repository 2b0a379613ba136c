/*
 * Toggles the given switch on a row tap. Any saving is left to the listener that setChecked
 * triggers on the switch.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class SettingsSwitchRowHandler implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;
    final Switch switchView;

    SettingsSwitchRowHandler(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onClick(View view)
    {
        switchView.setChecked(!switchView.isChecked());
    }
}
