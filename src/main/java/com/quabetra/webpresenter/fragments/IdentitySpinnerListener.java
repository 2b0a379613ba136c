package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.quabetra.webpresenter.state.AppState;

final class IdentitySpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final NetworkSettingsFragment fragment;

    IdentitySpinnerListener(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    /**
     * The selection is forced back whatever was picked: index 1 for non-premium, 0 for premium.
     * Setting an unchanged position does not re-fire this listener, so it settles.
     */
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        if(!AppState.isPremium)
        {
            fragment.bandwidthSpinner.setSelection(1);
            return;
        } else
        {
            fragment.bandwidthSpinner.setSelection(0);
            return;
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
