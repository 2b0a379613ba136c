/*
 * Handles a pick in the user agent dialog: the row plus one is stored as "agentchoose" and the
 * matching label is shown. The fourth row also opens a text dialog whose OK button hands the typed
 * agent to UserAgentInputListener.
 */
package com.quabetra.webpresenter.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.EditText;

import com.quabetra.connecttor.R;

final class UserAgentChoiceListener implements DialogInterface.OnClickListener {

	final UserAgentClickListener parent;

	UserAgentChoiceListener(UserAgentClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Stored 1-based, so row 0 is saved as 1; UserAgentClickListener subtracts one again to
		// preselect the row. Rows beyond the fourth match no case and only store their number.
		parent.settingsFragment.prefsEditor.putInt("agentchoose", which + 1);
		parent.settingsFragment.prefsEditor.commit();
		switch (which + 1) {

			case 1: {
				Resources res = parent.settingsFragment.getResources();
				parent.settingsFragment.agentText.setText(res.getString(R.string.agent_default));
			}
			break;

			case 2: {
				Resources res = parent.settingsFragment.getResources();
				parent.settingsFragment.agentText.setText(res.getString(R.string.agent_desktop));
			}
			break;

			case 3: {
				Resources res = parent.settingsFragment.getResources();
				parent.settingsFragment.agentText.setText(res.getString(R.string.agent_mobile));
			}
			break;

			case 4: {
				// The custom label is shown before any text is entered, and the input field starts
				// empty rather than showing a stored agent.
				parent.settingsFragment.agentText.setText(parent.settingsFragment.getResources().getString(R.string.agent_custom));
				SettingsFragment sf = parent.settingsFragment;
				AlertDialog.Builder saveDialog = new AlertDialog.Builder(sf.getActivity());

				saveDialog.setTitle(sf.getResources().getString(R.string.title_user_agent));

				final EditText inputField = new EditText(sf.getActivity());
				saveDialog.setView(inputField);
				saveDialog.setPositiveButton(sf.getResources().getString(R.string.action_ok), new UserAgentInputListener(sf, inputField));

				saveDialog.show();
			}
			break;


		}


	}
}
