/*
 * Makes a click anywhere on a settings row flip that row's switch, so the whole row works as the
 * switch.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class NotificationsSwitchRowClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	final Switch switchView;

	NotificationsSwitchRowClickListener(final SettingsFragment settingsFragment,
						 final Switch switchView) {
		this.settingsFragment = settingsFragment;
		this.switchView = switchView;
	}


	@Override
	public final void onClick(View p1) {
		// The change listener of the switch saves the state.
		switchView.setChecked(!switchView.isChecked());

	}

}
