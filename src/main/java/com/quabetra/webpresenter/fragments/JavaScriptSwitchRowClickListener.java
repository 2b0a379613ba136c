/*
 * Turns a tap on the settings row into a flip of the given switch; setChecked then fires that
 * switch's checked-change listener, if one is set.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class JavaScriptSwitchRowClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    final Switch switchView;

    JavaScriptSwitchRowClickListener(final SettingsFragment settingsFragment,
                         final Switch switchView) {
    	this.settingsFragment = settingsFragment;
        this.switchView = switchView;
    }


    @Override
    public final void onClick(View v) {
    	switchView.setChecked(!switchView.isChecked());

    }

}
