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
			boolean p2) {
		fragment.prefsEditor.putBoolean("clearHistoryExit", p2);
		fragment.prefsEditor.commit();
		// Only switching the option on clears history at once; switching it off leaves history
		// alone.
		if (p2) {
			WebPresenterApplication.currentActivity.clearHistory();
		}
	}

	final SettingsFragment fragment;
}
