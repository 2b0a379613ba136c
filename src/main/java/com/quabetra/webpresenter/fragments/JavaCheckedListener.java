/*
 * Saves the switch state under the "java" preference and commits it at once; nothing else changes
 * here, so any effect depends on the readers of that key.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

final class JavaCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;

    JavaCheckedListener(SettingsFragment sf) {

        this.settingsFragment = sf;

    }

    @Override
    public final void onCheckedChanged(CompoundButton p1, boolean isChecked) {

        settingsFragment.prefsEditor.putBoolean("java", isChecked);

        settingsFragment.prefsEditor.commit();


    }

}
