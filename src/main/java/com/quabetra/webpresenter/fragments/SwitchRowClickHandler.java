/*
 * Inverts the switch's checked state on a row tap. Whatever the switch's change listener does then
 * follows from that.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class SwitchRowClickHandler implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;
    final Switch switchView;

    SwitchRowClickHandler(SettingsFragment settingsfragment, Switch switchView)
    {
        fragment = settingsfragment;
        this.switchView = switchView;
    }

    public final void onClick(View view)
    {
        switchView.setChecked(!switchView.isChecked());
    }
}
