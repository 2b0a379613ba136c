/*
 * Saves the clear-history-on-exit switch through the settings fragment's shared editor, committing
 * on each toggle. When the switch is turned on, it also clears the current activity's history
 * immediately.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

import com.quabetra.webpresenter.WebPresenterApplication;

final class ClearHistoryExitListener implements CompoundButton.OnCheckedChangeListener {

	ClearHistoryExitListener(SettingsFragment prefsfragment) {
		fragment = prefsfragment;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton compoundbutton,
			boolean isChecked) {
		fragment.prefsEditor.putBoolean("clearHistoryExit", isChecked);
		fragment.prefsEditor.commit();
		// Turning the switch off only records the choice and does not clear anything.
		if (isChecked) {
			WebPresenterApplication.currentActivity.clearHistory();
		}
	}

	final SettingsFragment fragment;
}
