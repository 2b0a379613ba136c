/*
 * Stores the cache switch state under the "cache" preference and, when it is switched on, asks the
 * current activity to clear its cache.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

import com.quabetra.webpresenter.WebPresenterApplication;

final class CacheCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;

    CacheCheckedListener(SettingsFragment sf) {

        this.settingsFragment = sf;

    }

    @Override
    public final void onCheckedChanged(CompoundButton p1, boolean isChecked) {

        settingsFragment.prefsEditor.putBoolean("cache", isChecked);
        settingsFragment.prefsEditor.commit();

        // Only the on state triggers a clear; switching off just records false.
        if (isChecked) {

            WebPresenterApplication.currentActivity.clearCache();


        }

    }

}
