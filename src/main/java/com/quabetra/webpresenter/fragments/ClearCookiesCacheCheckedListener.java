/*
 * Stores the switch state under both the "clearCookiesExit" and "cache" preferences in one commit,
 * then clears cookies through the current activity when switched on.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

import com.quabetra.webpresenter.WebPresenterApplication;

final class ClearCookiesCacheCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;

    ClearCookiesCacheCheckedListener(SettingsFragment sf) {

        this.settingsFragment = sf;

    }

    @Override
    public final void onCheckedChanged(CompoundButton p1, boolean isChecked) {

        settingsFragment.prefsEditor.putBoolean("clearCookiesExit", isChecked);

        // The same value also overwrites the "cache" flag, so this switch changes what the cache
        // switch stored.
        settingsFragment.prefsEditor.putBoolean("cache", isChecked);

        settingsFragment.prefsEditor.commit();

        if (isChecked) {

            WebPresenterApplication.currentActivity.clearCookies();


        }

    }

}
