/*
 * Saves the start-on-boot switch under "pref_start_boot", committing on every toggle.
 * OnBootReceiver reads that same key name, with a default of true.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

final class StartBootListener implements CompoundButton.OnCheckedChangeListener {

	StartBootListener(SettingsFragment pref) {
		fragment = pref;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton compoundbutton,
			boolean ischecked) {
		fragment.prefsEditor.putBoolean("pref_start_boot", ischecked);
		fragment.prefsEditor.commit();
	}

	final SettingsFragment fragment;
}
