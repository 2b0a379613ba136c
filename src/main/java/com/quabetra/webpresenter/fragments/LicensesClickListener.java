/*
 * Opens the bundled licenses page from the app's assets in a new tab of the current activity when
 * the row is tapped.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LicensesClickListener implements View.OnClickListener {

    final AboutFragment owner;

    LicensesClickListener(AboutFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(View p1) {

        WebPresenterApplication.currentActivity.newTab(true, "file:///android_asset/licenses.html");


    }

}
