package com.quabetra.webpresenter.fragments;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.CountryCodes;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

final class CountrySpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final NetworkSettingsFragment fragment;
    /**
     * Starts at the stored choice, so selecting it when the page is built sends no exit request.
     */
    int lastPosition;

    CountrySpinnerListener(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
        lastPosition = AppPreferences.getInt("pref_default_country_int", 0);
    }

    /**
     * Premium only: a newly chosen position stores the country and asks the VPN service to switch
     * exit; for non-premium users the spinner is reset to position 0.
     */
    public final void onItemSelected(AdapterView adapterview, View view, int position, long l)
    {
        if(AppState.isPremium)
        {
            if(lastPosition == position)
            {
                return;
            } else
            {
                lastPosition = position;
                String exit = "";
                // Position 0 gives an empty string (no country); position p maps to
                // CountryCodes.codes[p - 1] in braces, e.g. position 3 gives "{" + codes[2] + "}".
                if(position != 0)
                    exit = "{" + CountryCodes.codes[position - 1] + "}";
                Intent intent = new Intent(WebPresenterApplication.currentActivity, AnonymousVPNService.class);
                intent.setAction("setexit");
                AppPreferences.putString("pref_default_country", exit);
                AppPreferences.prefs.edit().putInt("pref_default_country_int", position).apply();
                intent.putExtra("exit", exit);
                WebPresenterApplication.currentActivity.startService(intent);
                // The spinner stays disabled for 7 seconds, so one change settles before the next
                // request.
                fragment.countrySpinner.setEnabled(false);
                (new Handler()).postDelayed(new EnableCountrySpinnerRunnable(this), 7000L);
                return;
            }
        } else
        {
            // Only a changed position is set back, so this settles where setSelection calls
            // the listener again at once.
            if(position != 0)
                fragment.countrySpinner.setSelection(0);
            return;
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
