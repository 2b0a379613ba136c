/*
 * Applies the swipe-between-tabs switch at once through AppState.viewPagerSwipe. It also persists
 * the value under "viewpagerswipe" with a synchronous commit, so memory and storage match.
 */
package com.quabetra.webpresenter.fragments;

import android.widget.CompoundButton;

import com.quabetra.webpresenter.state.AppState;

final class ViewPagerSwipeCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingsFragment fragment;

    ViewPagerSwipeCheckedListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        AppState.viewPagerSwipe = isChecked;
        fragment.prefsEditor.putBoolean("viewpagerswipe", isChecked);
        fragment.prefsEditor.commit();
    }
}
