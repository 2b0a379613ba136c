/*
 * Opens the user agent dialog from R.array.user_agent, preselecting the stored choice and
 * attaching the pick, OK and cancel listeners.
 */
package com.quabetra.webpresenter.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.state.AppState;

final class UserAgentClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	UserAgentClickListener(SettingsFragment sf) {

		this.settingsFragment = sf;

	}

	@Override
	public final void onClick(View p1) {

		AlertDialog.Builder saveDialog = new AlertDialog.Builder(settingsFragment.getActivity());
		saveDialog.setTitle(settingsFragment.getResources().getString(R.string.title_user_agent));

		// agentchoose holds a 1-based value, with AppState.defaultUserAgent as the fallback;
		// subtracting one gives the dialog's 0-based row, so a stored 3 preselects the third row.
		settingsFragment.agentChoice = settingsFragment.prefs.getInt("agentchoose", AppState.defaultUserAgent);
		saveDialog.setSingleChoiceItems(R.array.user_agent, settingsFragment.agentChoice - 1,
				new UserAgentChoiceListener(this));


		saveDialog.setNeutralButton(settingsFragment.getResources().getString(R.string.action_ok), new UserAgentNeutralListener(this));

		saveDialog.setOnCancelListener(new UserAgentCancelListener (this));

		saveDialog.show();


	}

}
