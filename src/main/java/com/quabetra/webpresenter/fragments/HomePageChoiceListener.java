/*
 * Reacts to a row picked in the home page choice dialog: the first two rows store a fixed about:
 * page as "home" and relabel the setting, while rows three and four open the fragment's custom
 * home page dialog.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;

import com.quabetra.connecttor.R;

final class HomePageChoiceListener implements DialogInterface.OnClickListener {

	final HomePageClickListener dialogOwner;

	HomePageChoiceListener(HomePageClickListener dialogOwner) {
		this.dialogOwner = dialogOwner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// which is the 0-based row, so shifting by one makes row 0 case 1; for example, tapping
		// the third row gives which 2 and case 3.
		switch (which + 1) {

			case 1:
				dialogOwner.settingsFragment.prefsEditor.putString("home", "about:bookmarks");
				dialogOwner.settingsFragment.prefsEditor.commit();
				dialogOwner.settingsFragment.homepageText.setText(R.string.bookmarks);
				break;

			case 2:
				dialogOwner.settingsFragment.prefsEditor.putString("home", "about:history");
				dialogOwner.settingsFragment.prefsEditor.commit();
				dialogOwner.settingsFragment.homepageText.setText(R.string.history_txt);
				break;


			case 3:
				dialogOwner.settingsFragment.showHomepageDialog();
				break;


			case 4:

				dialogOwner.settingsFragment.showHomepageDialog();


				break;


			default:

				break;

		}

	}
}
