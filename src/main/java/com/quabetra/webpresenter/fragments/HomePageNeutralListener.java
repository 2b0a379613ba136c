/*
 * Empty OK handler for the home page dialog: picks are saved when tapped, and the button press
 * alone dismisses the dialog.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;

final class HomePageNeutralListener implements DialogInterface.OnClickListener {

	final HomePageClickListener owner;

	HomePageNeutralListener(HomePageClickListener owner) {

		this.owner = owner;

	}

	@Override
	public final void onClick(DialogInterface p1, int p2) {


	}

}
