/*
 * Click handler for a settings row that inverts its switch, so tapping anywhere on the row acts
 * like tapping the switch. setChecked then fires whatever checked-change listener the switch
 * carries.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class ClearHistorySwitchRowClickListener implements android.view.View.OnClickListener {

	ClearHistorySwitchRowClickListener(SettingsFragment pref, Switch switchView) {
		fragment = pref;
		this.switchView = switchView;
	}

	@Override
	public final void onClick(View view) {
		switchView.setChecked(!switchView.isChecked());
	}

	final Switch switchView;
	final SettingsFragment fragment;
}
