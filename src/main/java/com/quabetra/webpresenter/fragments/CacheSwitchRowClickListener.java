/*
 * Lets a tap anywhere on a settings row flip its switch; setChecked then fires the switch's own
 * checked-change listener, if one is set.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class CacheSwitchRowClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    final Switch switchView;

    CacheSwitchRowClickListener(final SettingsFragment settingsFragment,
                         final Switch switchView) {
        this.settingsFragment = settingsFragment;
        this.switchView = switchView;
    }


    @Override
    public final void onClick(View v) {
        switchView.setChecked(!switchView.isChecked());

    }

}
