/*
 * Opens a single-choice dialog for the home page setting, preselecting the row that matches the
 * stored "home" value and handing picks to HomePageChoiceListener and the OK button to
 * HomePageNeutralListener.
 */
package com.quabetra.webpresenter.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;

final class HomePageClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    HomePageClickListener(SettingsFragment sf) {

        this.settingsFragment = sf;

    }

    @Override
    public final void onClick(View p1) {

        AlertDialog.Builder saveDialog = new AlertDialog.Builder(WebPresenterApplication.currentActivity.activity);
        saveDialog.setTitle(settingsFragment.getResources().getString(R.string.home));

        // The preselected row of R.array.homepage: 0 for a bookmarks home page, 1 for history, 2
        // otherwise.
        int selectedRow = 2;
        // Refreshes the fragment's homepageUrl from preferences; when nothing is stored, the
        // default search URL is used, which matches neither about: page and so leaves row 2
        // selected.
        settingsFragment.homepageUrl = settingsFragment.prefs.getString("home", "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=");

        // contains rather than equals, so any stored value holding about:bookmarks selects row 0.
        if (settingsFragment.homepageUrl.contains("about:bookmarks")) {


            selectedRow = 0;


        } else if (settingsFragment.homepageUrl.contains("about:history")) {


            selectedRow = 1;


        }

        saveDialog.setSingleChoiceItems(R.array.homepage, selectedRow,

                new HomePageChoiceListener(this));


        saveDialog.setNeutralButton(settingsFragment.getResources().getString(R.string.action_ok), new HomePageNeutralListener(this));

        saveDialog.show();


    }

}
