package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.quabetra.webpresenter.state.AppState;

final class BandwidthSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final NetworkSettingsFragment fragment;

    BandwidthSpinnerListener(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    /**
     * The selection is forced back whatever was picked: index 1 for non-premium, 0 for premium.
     * Only a changed position is set, so it settles even where setSelection calls this listener
     * again at once.
     */
    public final void onItemSelected(AdapterView adapterview, View view, int position, long l)
    {
        if(!AppState.isPremium)
        {
            if(position != 1)
                fragment.bandwidthSpinner.setSelection(1);
            return;
        } else
        {
            if(position != 0)
                fragment.bandwidthSpinner.setSelection(0);
            return;
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
