/*
 * Empty OK handler for the user agent dialog: each pick is saved on tap, so the button press only
 * dismisses the dialog.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;

final class UserAgentNeutralListener implements DialogInterface.OnClickListener {

	final UserAgentClickListener owner;

	UserAgentNeutralListener(UserAgentClickListener owner) {

		this.owner = owner;

	}

	@Override
	public final void onClick(DialogInterface p1, int p2) {


	}

}
