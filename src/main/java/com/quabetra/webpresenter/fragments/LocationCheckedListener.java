/*
 * Stores the location switch state under "location" through the settings fragment's preferences
 * editor, with a synchronous commit on every change.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

final class LocationCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingsFragment fragment;

    LocationCheckedListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        fragment.prefsEditor.putBoolean("location", isChecked);
        fragment.prefsEditor.commit();
    }
}
