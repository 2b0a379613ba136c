/*
 * Row click handler that behaves like ClearHistorySwitchRowClickListener: each click inverts the
 * switch, which in turn triggers the switch's checked-change listener.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.Switch;

final class ToggleSwitchOnClickListener implements android.view.View.OnClickListener {

	ToggleSwitchOnClickListener(SettingsFragment fragment, Switch switchView) {
		this.fragment = fragment;
		this.switchView = switchView;
	}

	@Override
	public final void onClick(View view) {
		switchView.setChecked(!switchView.isChecked());
	}

	final Switch switchView;
	final SettingsFragment fragment;
}
