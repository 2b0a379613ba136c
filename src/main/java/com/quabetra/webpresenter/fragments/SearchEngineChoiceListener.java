/*
 * Handles a pick in the search engine dialog. The 0-based row is stored as "search". Row 0 opens
 * an input dialog for a custom search URL, while rows 1 to 7 set the label and put that engine's
 * query URL into the fragment's homepageUrl. Whichever row was picked, homepageUrl is then saved
 * as "home", shown in the home page label, and the current activity is told to apply the engine.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;

final class SearchEngineChoiceListener implements DialogInterface.OnClickListener {

	final SearchEngineClickListener parent;

	SearchEngineChoiceListener(SearchEngineClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The row index is stored before any branch, so SearchEngineClickListener preselects this
		// row next time even if the custom URL dialog is later cancelled.
		parent.settingsFragment.prefsEditor.putInt("search", which);
		parent.settingsFragment.prefsEditor.commit();
		switch (which) {

			case 0:

			{
				// The custom dialog is built on the fragment's activity, and its text is saved
				// only through SearchUrlDialogListener when OK is pressed.
				SettingsFragment sf = parent.settingsFragment;
				AlertDialog.Builder saveDialog = new AlertDialog.Builder(sf.getActivity());

				saveDialog.setTitle(sf.getResources().getString(R.string.custom_url));

				final EditText inputField = new EditText(sf.getActivity());
				// Prefills the saved custom url
				String searchUrl = sf.prefs.getString("searchurl", "https://duckduckgo.com/?kp=-2&kac=1&kc=1&k1=-1&kk=-1&kak=-1&kae=c&kd=1&t=YOUR_APP_ID&q=");
				inputField.setText(searchUrl);
				saveDialog.setView(inputField);
				saveDialog.setPositiveButton(sf.getResources().getString(R.string.action_ok), new SearchUrlDialogListener(sf, inputField));

				saveDialog.show();
			}
			// Row 0 leaves homepageUrl untouched, so the code below re-saves its earlier value as
			// "home" while the custom dialog is still open.
			break;

			case 1: {
				parent.settingsFragment.searchText.setText("Google");
				parent.settingsFragment.homepageUrl = "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=";
			}
			break;
			case 2: {
				parent.settingsFragment.searchText.setText("Bing");
				parent.settingsFragment.homepageUrl = "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=";
			}
			break;

			case 3: {
				parent.settingsFragment.searchText.setText("Yahoo");
				parent.settingsFragment.homepageUrl = "http://search.yahoo.com/search?p=";
			}
			break;

			case 4: {
				parent.settingsFragment.searchText.setText("DuckDuckGo");
				parent.settingsFragment.homepageUrl = "https://duckduckgo.com/?kp=-2&kac=1&kc=1&k1=-1&kk=-1&kak=-1&kae=c&kd=1&t=YOUR_APP_ID&q=";
			}
			break;

			case 5: {
				parent.settingsFragment.searchText.setText("Baidu");
				parent.settingsFragment.homepageUrl = "http://www.baidu.com/s?wd=";
			}
			break;
			case 6: {
				parent.settingsFragment.searchText.setText("Yandex");
				parent.settingsFragment.homepageUrl = "https://yandex.com/search/?text=";
			}
			break;

			case 7: {
				parent.settingsFragment.searchText.setText("StartPage");
				parent.settingsFragment.homepageUrl = "https://www.startpage.com/do/search?lui=english&language=english&cat=web&query=";
			}
			break;


		}


		// Set the url as home page
		parent.settingsFragment.prefsEditor.putString("home", parent.settingsFragment.homepageUrl).commit();
		parent.settingsFragment.homepageText.setText(parent.settingsFragment.homepageUrl);

		// Apply the chosen search engine
		WebPresenterApplication.currentActivity.applySearchEngine();

	}


}
