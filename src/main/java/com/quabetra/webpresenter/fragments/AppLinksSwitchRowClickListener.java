/*
 * Lets a tap anywhere on the app-links row flip its switch, then stores the result under
 * "applinks" and commits.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class AppLinksSwitchRowClickListener
    implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;
    final Switch switchView;

    AppLinksSwitchRowClickListener(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onClick(View view)
    {
        switchView.setChecked(!switchView.isChecked());
        // Reads isChecked after the toggle, so the new state is stored; for example, a switch that
        // was off is turned on and true is written.
        fragment.prefsEditor.putBoolean("applinks", switchView.isChecked());
        fragment.prefsEditor.commit();
    }
}
