/*
 * Handles OK in the custom search URL dialog: the typed text is stored as "searchurl", and the
 * search label becomes the custom_url string, then ": ", then that text.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quabetra.connecttor.R;

final class SearchUrlDialogListener implements DialogInterface.OnClickListener {

	final SettingsFragment settingsFragment;

	final EditText inputField;

	SearchUrlDialogListener(final SettingsFragment settingsFragment, final EditText inputField) {
		this.settingsFragment = settingsFragment;
		this.inputField = inputField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Stored as typed; an empty field stores an empty string.
		String customUrl = inputField.getText().toString();

		settingsFragment.prefsEditor.putString("searchurl", customUrl);

		settingsFragment.prefsEditor.commit();

		settingsFragment.searchText.setText(settingsFragment.getResources().getString(R.string.custom_url) + ": " + customUrl);

	}
}
