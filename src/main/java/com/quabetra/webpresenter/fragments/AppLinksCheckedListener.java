/*
 * Writes the app-links switch state under "applinks" through the settings fragment's preferences
 * editor. Each change is committed synchronously.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

final class AppLinksCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingsFragment fragment;

    AppLinksCheckedListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        fragment.prefsEditor.putBoolean("applinks", isChecked);
        fragment.prefsEditor.commit();
    }
}
