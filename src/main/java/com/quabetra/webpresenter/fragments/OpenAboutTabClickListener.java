package com.quabetra.webpresenter.fragments;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;

final class OpenAboutTabClickListener
    implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;

    OpenAboutTabClickListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    /**
     * Opens a new tab on the internal about page, which TabsPagerAdapter maps to AboutFragment.
     * On the settings screen of its own, that screen closes so the page shows.
     */
    public final void onClick(View view)
    {
        if(fragment.getActivity() != WebPresenterApplication.currentActivity)
            fragment.getActivity().finish();
        WebPresenterApplication.currentActivity.newTab(true, "webpresenter:about");
    }
}
