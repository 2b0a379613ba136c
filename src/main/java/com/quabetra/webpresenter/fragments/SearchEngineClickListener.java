/*
 * Shows the search engine dialog: a custom entry followed by seven named engines, with the row
 * stored under "search" preselected and AppState.defaultSearchEngine used when none is stored.
 */
package com.quabetra.webpresenter.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.state.AppState;

final class SearchEngineClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	SearchEngineClickListener(SettingsFragment sf) {

		this.settingsFragment = sf;

	}

	@Override
	public final void onClick(View p1) {

		AlertDialog.Builder saveDialog = new AlertDialog.Builder(settingsFragment.getActivity());
		saveDialog.setTitle(settingsFragment.getResources().getString(R.string.title_search_engine));


		// The row order here must match the cases in SearchEngineChoiceListener, which maps each
		// index to a label and URL; index 0 is the custom entry.
		saveDialog.setSingleChoiceItems(new CharSequence[]{settingsFragment.getString(R.string.custom_website), "Google",
														   "Bing", "Yahoo", "DuckDuckGo",
														   "Baidu", "Yandex", "StartPage"}, settingsFragment.prefs.getInt("search", AppState.defaultSearchEngine),
										new SearchEngineChoiceListener(this));


		saveDialog.setNeutralButton(settingsFragment.getResources().getString(R.string.action_ok), new SearchEngineNeutralListener(this));

		saveDialog.show();


	}

}
