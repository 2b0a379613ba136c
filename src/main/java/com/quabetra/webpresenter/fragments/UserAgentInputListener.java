/*
 * Handles OK in the custom user agent dialog: the typed text is stored as "userAgentString", and
 * the label is set back to the custom agent string.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quabetra.connecttor.R;

final class UserAgentInputListener implements DialogInterface.OnClickListener {

	final SettingsFragment settingsFragment;

	final EditText inputField;

	UserAgentInputListener(final SettingsFragment settingsFragment, final EditText inputField) {
		this.settingsFragment = settingsFragment;
		this.inputField = inputField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The text is stored as typed; an empty field saves an empty agent string.
		String customAgent = inputField.getText().toString();

		settingsFragment.prefsEditor.putString("userAgentString", customAgent);

		settingsFragment.prefsEditor.commit();

		settingsFragment.agentText.setText(settingsFragment.getResources().getString(R.string.agent_custom));

	}
}
