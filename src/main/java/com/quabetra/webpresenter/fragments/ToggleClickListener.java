/*
 * Flips the given switch on every click, letting a whole row act as the toggle; setChecked fires
 * the switch's checked-change listener, if one is set.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class ToggleClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    final Switch switchView;

    ToggleClickListener(final SettingsFragment settingsFragment,
                        final Switch switchView) {
        this.settingsFragment = settingsFragment;
        this.switchView = switchView;
    }


    @Override
    public final void onClick(View v) {
        switchView.setChecked(!switchView.isChecked());

    }

}
