/*
 * A tap on the row inverts the switch. The switch's checked-change listener, if any, reacts to the
 * new state.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class SettingsSwitchRowToggler implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;
    final Switch switchView;

    SettingsSwitchRowToggler(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onClick(View view)
    {
        switchView.setChecked(!switchView.isChecked());
    }
}
