/*
 * Persists the restore-closed switch under "restoreclosed" through the settings fragment's shared
 * editor. It commits synchronously on every toggle and takes no other action.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

final class RestoreClosedListener implements CompoundButton.OnCheckedChangeListener {

	RestoreClosedListener(SettingsFragment prefsfragment) {
		fragment = prefsfragment;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton compoundbutton,
			boolean isChecked) {
		fragment.prefsEditor.putBoolean("restoreclosed", isChecked);
		fragment.prefsEditor.commit();

	}

	final SettingsFragment fragment;
}
