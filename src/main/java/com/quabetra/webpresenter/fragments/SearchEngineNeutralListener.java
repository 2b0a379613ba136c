/*
 * Empty OK handler for the search engine dialog: picks take effect on tap, and pressing the button
 * only dismisses it.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;

final class SearchEngineNeutralListener implements DialogInterface.OnClickListener {

	final SearchEngineClickListener owner;

	SearchEngineNeutralListener(SearchEngineClickListener owner) {

		this.owner = owner;

	}

	@Override
	public final void onClick(DialogInterface p1, int p2) {


	}

}
