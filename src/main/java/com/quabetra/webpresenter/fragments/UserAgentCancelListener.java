/*
 * Runs when the user agent dialog is cancelled, such as by the back key, and only writes an info
 * log; no setting is touched.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;
import android.util.Log;

final class UserAgentCancelListener implements DialogInterface.OnCancelListener {

	final UserAgentClickListener owner;

	UserAgentCancelListener(UserAgentClickListener owner) {

		this.owner = owner;

	}

	@Override
	public final void onCancel(DialogInterface p1) {

		Log.i("Cancelled", "");

	}

}
